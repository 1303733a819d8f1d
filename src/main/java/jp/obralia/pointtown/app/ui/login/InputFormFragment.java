/*
 * Drives sign-in from the login form. The login button opens an external social login page, and
 * the outcome comes back as RxBus events rather than a direct callback. On an
 * OnStoreTemporaryAppTokenEvent it reads the stored temporary app token and code verifier and
 * exchanges them through userInfoApiClient.logIn. It then initialises loginUser with the returned
 * UserInfo and, on completion, moves to HomeActivity. A failure event, a missing value or an API
 * error instead clears the stored auth data and offers a re-login toast and dialog.
 */
package jp.obralia.pointtown.app.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.common.RxBus;
import jp.obralia.pointtown.app.eventbus.OnFailToLogInEvent;
import jp.obralia.pointtown.app.eventbus.OnStoreTemporaryAppTokenEvent;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.model.login.SocialLogin;
import jp.obralia.pointtown.app.ui.BaseActivity;
import jp.obralia.pointtown.app.ui.BaseFragment;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.ui.signup.SignupActivity;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.WebUtils;
import jp.obralia.pointtown.app.util.login.SocialLoginHelper;
import jp.obralia.pointtown.databinding.FragmentInputFormBinding;

public class InputFormFragment extends BaseFragment {
    private static final String TAG = "InputFormFragment";

    UserInfoApiClient userInfoApiClient;

    LoginUser loginUser;

    @Nullable private Disposable disposable;

    private FragmentInputFormBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection must come before setup, because completeLogin and onUserInfoLoaded use
        // userInfoApiClient and loginUser.
        getAppComponent().activityComponent().inject(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_form, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
        setUpObservers();
    }

    @Override
    public void onDestroy() {
        // Disposing stops bus events from reaching a destroyed fragment.
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child started with this request code closes this activity whatever it returns. A child
        // returning this result code also has that result passed on to this activity's caller.
        if (BaseActivity.RequestCode.FINISH_PREVIOUS_ACTIVITY.code == requestCode) {
            getActivity().finish();
        }

        if (BaseActivity.ResultCode.FINISH_PREVIOUS_ACTIVITY.code == resultCode) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    private void setUpView() {
        this.binding.loginWithGmoId.setOnClickListener(view -> this.onLoginClick(view));
        this.binding.supportLink.setOnClickListener(view -> this.onContactLinkClick(view));
        this.binding.signupButton.setOnClickListener(view -> onSignupLinkClick(view));
    }

    private void navigateToLoginPage(SocialLogin socialLogin) {
        // SocialLoginHelper builds the URI for the chosen provider. The page opens outside this
        // fragment, so the result arrives later as a bus event.
        final Uri uri = SocialLoginHelper.generateLoginUri(socialLogin);
        WebUtils.openChromeCustomTabs(getActivity(), uri.toString());
    }

    private void setUpObservers() {
        // onViewCreated can run again when the view is rebuilt while the fragment lives on. The
        // null check keeps one subscription, so each event is handled once.
        if (this.disposable == null) {
            disposable = RxBus.instanceOf().getEvents()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onEventReceived);
        }
    }

    /**
     * Other event types on the bus are ignored.
     */
    private void onEventReceived(Object event) throws Exception {
        if (event instanceof OnStoreTemporaryAppTokenEvent) {
            this.completeLogin();
        } else if (event instanceof OnFailToLogInEvent) {
            suggestReLogin();
        }
    }

    private void completeLogin() {
        // The token and verifier are read back from SocialLoginHelper's storage. If either is null
        // or empty, the exchange cannot be made, so the user is asked to log in again and the
        // error is logged.
        String temporaryAppToken = SocialLoginHelper.storedTemporaryAppToken();

        if (TextUtils.isEmpty(temporaryAppToken)) {
            this.suggestReLogin();
            PtLogger.e(getClass().getName(), "Temporary app token not found.", new IllegalStateException("Temporary app token not found."));
            return;
        }

        String codeVerifier = SocialLoginHelper.storedCodeVerifier();

        if (TextUtils.isEmpty(codeVerifier)) {
            this.suggestReLogin();
            PtLogger.e(getClass().getName(), "Code verifier not found.", new IllegalStateException("Code verifier not found."));
            return;
        }

        this.userInfoApiClient.logIn(temporaryAppToken, codeVerifier)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onUserInfoLoaded,
                        this::onLoginFailed,
                        this::go2HomeActivity
                );
    }

    /**
     * Runs before the completion callback, so loginUser is set up and the settled-login flag is
     * true by the time HomeActivity starts. The stored auth values are removed after use.
     */
    private void onUserInfoLoaded(UserInfo userInfo) throws Exception {
        this.loginUser.init(userInfo, userInfoApiClient);
        Preference.putBoolean("keyIsSettledLogin", true);
        SocialLoginHelper.removePreferenceAuthKey();
    }

    private void onLoginFailed(Throwable e) throws Exception {
        suggestReLogin();
        PtLogger.e(getClass().getName(), "Failed userInfoApiClient.logIn()", e);
    }

    private void onLoginClick(View v) {
        navigateToLoginPage(SocialLogin.GMO);
    }

    private void onContactLinkClick(View view) {
        WebUtils.openChromeCustomTabs(getActivity(), "https://www.pointtown.com/contact");
    }

    private void onSignupLinkClick(View view) {
        Intent i = new Intent(getActivity(), SignupActivity.class);
        // The launch extras are forwarded to sign-up, and the login activity is finished, so going
        // back does not return to this form.
        if (getActivity() != null && getActivity().getIntent() != null) {
            i.putExtras(getActivity().getIntent());
        }
        startActivityWithLog(this, i);
        getActivity().finish();
    }

    private void go2HomeActivity() {
        // Completion can arrive after the fragment has left its activity, and then there is
        // nothing to navigate from.
        if (getActivity() == null) return;

        try{
            Intent intent = new Intent(getActivity(), HomeActivity.class);

            if(getActivity().getIntent().getExtras() != null) {
                intent.putExtras(getActivity().getIntent().getExtras());
            }

            // If a HomeActivity already exists in the task, CLEAR_TOP brings it forward and closes
            // the activities above it instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityWithLog(this, intent);
            getActivity().finish();
        }catch (NullPointerException e){
            PtLogger.e(InputFormFragment.class, e);
        }
    }

    /**
     * Closing the dialog finishes the whole login activity.
     */
    public void onReLoginDialogClosed() {
        getActivity().finish();
    }

    private void suggestReLogin() {
        // Stored auth values are removed first so a retry does not reuse them. The toast is shown
        // even when the fragment has no activity.
        SocialLoginHelper.removePreferenceAuthKey();

        Toast.makeText(Application.getContext(), R.string.re_login_suggestion, Toast.LENGTH_SHORT).show();

        // The dialog needs a host activity, so without one only the toast appears.
        if (getActivity() == null) return;

        final PointTownDialog dialog = PointTownDialog.newInstance()
                .title(R.string.login_error)
                .message(R.string.re_login_suggestion)
                .positiveText(R.string.close)
                .positive(this::onReLoginDialogClosed);

        // commitAllowingStateLoss lets the dialog be added even when the event arrives after state
        // was saved. In that case the dialog may not be restored.
        getChildFragmentManager().beginTransaction().add(dialog, InputFormFragment.TAG).commitAllowingStateLoss();
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityWithLog(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
