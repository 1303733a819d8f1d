/*
 * Shows the sign-up screen with next, terms and login controls, and registers the app user through
 * the API when next is tapped. After injection in onCreateView, the next button calls doRegist,
 * whose stream is tied to the fragment lifecycle and delivered on the main thread. Each emitted
 * UserInfo initialises the shared LoginUser, an error logs a failed sign-up event and hands the
 * throwable to the API helper, and completion logs success and opens the home screen. The login
 * link opens ID login instead, and both navigation paths forward the host activity's extras and
 * then finish it.
 */
package jp.obralia.pointtown.app.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.WebViewSettings;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.ui.BaseFragment;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.login.IdLoginActivity;
import jp.obralia.pointtown.app.util.AdjustUtil;
import jp.obralia.pointtown.app.util.EventLogUtil;
import jp.obralia.pointtown.app.util.RemoteConfig;
import jp.obralia.pointtown.app.util.WebUtils;
import jp.obralia.pointtown.databinding.FragmentAppliUserRegistBinding;

/**
 * 仮登録フラグメント
 */
public class AppliUserRegistFragment extends BaseFragment {

    @Inject
    LoginUser loginUser;

    @Inject
    UserInfoApiClient userInfoApiClient;

    @Inject
    RemoteConfig remoteConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle onSavedInstanceState) {

        super.onCreateView(inflater, container, onSavedInstanceState);

        // Injection must run before any click handler fires, since loginUser, userInfoApiClient
        // and remoteConfig stay null until this call fills them.
        getAppComponent().activityComponent().inject(this);

        // attachToRoot is false because the fragment manager attaches the returned root view to
        // the container itself.
        FragmentAppliUserRegistBinding registBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_appli_user_regist,
                        container, false);

        ViewCompat.setElevation(registBinding.introduceDetailBackground, 4.0f);

        registBinding.next.setOnClickListener(v -> handleNextClick(v));
        registBinding.terms.setOnClickListener(v -> handleTermsClick(v));
        registBinding.login.setOnClickListener(v -> handleLoginClick(v));
        return registBinding.getRoot();
    }

    /**
     * 本登録
     */
    private void doRegist() {
        // compose(bindToLifecycle()) ends the subscription with the fragment, and observeOn moves
        // callbacks to the main thread because they start activities. The success handler runs per
        // emitted item and completion runs only after an error-free stream, so an error skips
        // navigation entirely.
        userInfoApiClient.registrationAppUser()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::handleRegistSucceeded,
                this::handleRegistError,
                this::handleRegistCompleted);
    }

    /**
     * The returned UserInfo is stored in the shared LoginUser before completion navigates away, so
     * the home screen can read it.
     */
    private void handleRegistSucceeded(UserInfo ptudata) throws Exception {
        // ユーザ情報を初期化
        loginUser.init(ptudata, userInfoApiClient);

        AdjustUtil.getInstance().sendTrackerTokenIfPossible();
    }

    private void handleRegistError(Throwable throwable) throws Exception {
        EventLogUtil.sendSignUpEvent(false);
        // The activity passed here may be null if the fragment has already been detached.
        userInfoApiClient.getApiHelper().handleError(getActivity(), throwable, userInfoApiClient);
    }

    private void handleRegistCompleted() throws Exception {
        // A detached fragment gets no success event and no navigation, even though registration
        // itself went through.
        if (getActivity() == null) {
            return;
        }

        EventLogUtil.sendSignUpEvent(true);
        go2HomeActivity();
    }

    /**
     * ホーム画面へ遷移
     */
    private void go2HomeActivity() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // The extras the host activity was started with are carried on to the home screen.
        if (getActivity() != null && getActivity().getIntent() != null) {
            intent.putExtras(getActivity().getIntent());
        }
        // With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
        // activities above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        WebViewSettings settings =
                remoteConfig.getModel(RemoteConfig.ModelKey.webViewSettings, WebViewSettings.class);
        // The welcome page URL is added under the "URL" extra only when remote config supplies
        // one.
        if (settings.getNewUserWelcomePageUrl() != null) {
            intent.putExtra("URL", settings.getNewUserWelcomePageUrl());
        }
        startFragmentActivity(this, intent);
        // Finishing the host activity removes the sign-up screen from the back stack, so back from
        // home does not return here.
        getActivity().finish();
    }

    /**
     * 次へボタンクリック時に呼び出し
     *
     * @param view ネクストボトムボタンViewオブジェクト
     */
    private void handleNextClick(View view) {
        doRegist();
    }

    /**
     * 利用規約リンククリック時に呼び出し
     *
     * @param v ビューオブジェクト
     */
    private void handleTermsClick(View v) {
        // Opens the terms page in a Chrome Custom Tab rather than inside the app.
        WebUtils.openChromeCustomTabs(getActivity(),
                "https://www.rewards.example/ptu/sma/guide/regulations.do");
    }

    /**
     * ログインリンククリック時に呼び出し
     *
     * @param v ビューオブジェクト
     */
    private void handleLoginClick(View v) {
        Intent intent = new Intent(getActivity(), IdLoginActivity.class);
        // The extras are forwarded here as well, so the login screen receives the same launch
        // parameters.
        if (getActivity() != null && getActivity().getIntent() != null) {
            intent.putExtras(getActivity().getIntent());
        }
        startFragmentActivity(this, intent);
        getActivity().finish();
    }

    /**
     * ログを出力してからアクティビティを起動する（intentがnullなら何もしない）
     */
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
