/*
 * Lists every activity and fragment that takes injection from the per-activity component. Each
 * overload takes exactly one target type, and the call is chosen by the argument's static type, so
 * a new screen needs its own inject line here before it can be injected. Activities and fragments
 * are grouped separately but share the same scope.
 */
package jp.obralia.pointtown.app.di.component;

import jp.obralia.pointtown.app.di.PerActivity;
import jp.obralia.pointtown.app.ui.ForcedUpdateActivity;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.KgbWebViewActivity;
import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.ui.PedometerPastStepsActivity;
import jp.obralia.pointtown.app.ui.PedometerSpeedModeActivity;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.ui.RetireActivity;
import jp.obralia.pointtown.app.ui.TPointMobileTCardWebViewActivity;
import jp.obralia.pointtown.app.ui.TutorialActivity;
import jp.obralia.pointtown.app.ui.fragment.PedometerDetailFragment;
import jp.obralia.pointtown.app.ui.fragment.StartCountStepFragment;
import jp.obralia.pointtown.app.ui.fragment.TutorialFragment;
import jp.obralia.pointtown.app.ui.fragment.WebViewFragment;
import jp.obralia.pointtown.app.ui.login.InputFormFragment;
import jp.obralia.pointtown.app.ui.signup.AppliUserRegistFragment;

/**
 * PerActivity marks this component's scope, which every target below shares.
 */
@PerActivity
public interface ActivityComponent {
    void inject(TutorialActivity target);
    void inject(ForcedUpdateActivity target);
    void inject(RetireActivity target);
    void inject(PointTownActivity target);
    void inject(HomeActivity target);
    void inject(KgbWebViewActivity target);
    void inject(PedometerActivity target);
    void inject(PedometerPastStepsActivity target);
    void inject(PedometerSpeedModeActivity target);
    void inject(TPointMobileTCardWebViewActivity target);

    /**
     * Fragments are injected through the same component as their host activities.
     */
    void inject(TutorialFragment target);
    void inject(StartCountStepFragment target);
    void inject(WebViewFragment target);
    void inject(PedometerDetailFragment target);
    /**
     * These two overloads name their parameters after the target, but they work the same as the
     * target-named ones above.
     */
    void inject(InputFormFragment inputFormFragment);
    void inject(AppliUserRegistFragment appliUserRegistFragment);
}
