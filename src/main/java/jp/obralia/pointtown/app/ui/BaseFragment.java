/*
 * Lifecycle-aware base fragment that reaches the app-wide AppComponent through its host activity's
 * Application object.
 */
package jp.obralia.pointtown.app.ui;

import com.trello.rxlifecycle2.components.support.RxFragment;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.di.component.AppComponent;

public class BaseFragment extends RxFragment {

    public AppComponent getAppComponent() {
        // getActivity() is null while the fragment is detached, so call this only while it is
        // attached.
        return ((Application) getActivity().getApplication()).getAppComponent();
    }
}
