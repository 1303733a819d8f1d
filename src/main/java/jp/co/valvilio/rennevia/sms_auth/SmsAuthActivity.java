/*
 * Hosts the SMS authentication flow as three pager pages (phone number, PIN, completed) and serves
 * as the view for an AuthPresenterImpl. It forwards user events to the presenter, and the
 * presenter calls back the show methods here. The starting state arrives as a UserAuthState extra
 * and is handed to the presenter in onCreate. The error screens hide the pager and tabs and place
 * a fragment in the error container, and the step methods bring them back. An audit-lock flag in
 * preferences and a completion broadcast over LocalBroadcastManager are shared with other code:
 * finishWithResult clears the flag and sends the broadcast.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.safedk.android.utils.Logger;

import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.sms_auth.widget.SmsAuthTabLayout;
import jp.co.valvilio.rennevia.sms_auth.widget.SmsAuthViewPager;

public class SmsAuthActivity extends AppCompatActivity implements SmsAuthContract.AuthView, PhoneNumberInputListener, PinInputListener, CompletedListener, sms.auth.ui.SmsAuthAuditLockedFragment.Listener
{
    /**
     * Created in onCreate from the applied SmsAuthManager; every user event below is forwarded to
     * it.
     */
    private SmsAuthContract.AuthPresenter presenter;

    /**
     * The last dialog opened by showLoading(true), kept so that showLoading(false) can dismiss it.
     */
    private ProgressDialog loadingDialog;

    /**
     * Holds the step fragments in a fixed order: 0 phone number, 1 PIN, 2 completed. The step
     * methods, the close button and back handling all rely on these indices.
     */
    private TabPagerAdapter pagerAdapter;

    private ImageView closeButton;

    private SmsAuthViewPager viewPager;

    private SmsAuthTabLayout tabLayout;

    /**
     * Holds the audit-locked or server error fragment; it is visible only while the pager and tabs
     * are hidden.
     */
    private FrameLayout errorContainer;

    private TextView titleView;

    private Toolbar toolbar;

    /**
     * One intent reused for every completion broadcast. An extra added by
     * applyAuthenticationStatus stays on it for all later sends.
     */
    private Intent completeIntent;

    public SmsAuthActivity()
    {
        completeIntent = new Intent("rakuten.intent.action.AUTHENTICATION_COMPLETE");
    }

    /**
     * Static accessor that TabPageListener uses to reach the tab strip.
     */
    public static SmsAuthTabLayout getTabLayout(SmsAuthActivity activity)
    {
        return activity.tabLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_sms_auth_activity_main);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.sms_auth_viewpager);
        tabLayout = findViewById(R.id.sms_auth_tabs);
        closeButton = findViewById(R.id.sms_auth_img_close);
        toolbar = findViewById(R.id.sms_auth_toolbar);
        titleView = findViewById(R.id.sms_auth_page_title);
        errorContainer = findViewById(R.id.sms_auth_error_fragment_container);
        PhoneNumberInputFragment phoneNumberInputFragment = new PhoneNumberInputFragment();
        PinInputFragment pinInputFragment = new PinInputFragment();
        CompletedFragment completedFragment = new CompletedFragment();
        // Titles and fragments must line up by index. getPageTitle indexes titles by page
        // position, so the title array needs at least three entries.
        pagerAdapter.setTitles(getResources().getStringArray(R.array.rpcsdk_sms_auth_tab_title));
        pagerAdapter.setFragments(new Fragment[] { phoneNumberInputFragment, pinInputFragment, completedFragment });
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // TabPageListener repaints the tab backgrounds on each selection.
        tabLayout.addOnTabSelectedListener(new TabPageListener(this, viewPager));
        // Requires SmsAuthManager to have been applied first, because the base manager throws
        // IllegalStateException from getApiClient and getTracker.
        presenter = new AuthPresenterImpl(SmsAuthManager.instance.getApiClient(), this, SmsAuthManager.instance.getTracker());
        // The UserAuthState given by whoever started this activity reaches the presenter before
        // any user input.
        presenter.handleResponse((app.auth.UserAuthState)getIntent().getSerializableExtra("checkSmsAuthExtra"));
        closeButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Close cancels with a code that depends on the page: 2 on the phone page, 3 on
                // the PIN page. On the completed page, where close is made invisible, it does
                // nothing.
                switch (viewPager.getCurrentItem())
                {
                    default:
                        return;
                    case 0:
                        presenter.finishWithResult(2);
                        return;
                    case 1:
                        presenter.finishWithResult(3);
                        return;
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back behaves like close on the first two pages. On the completed page it returns to the
        // PIN input through the presenter instead of leaving. Any other index falls back to the
        // default back behaviour.
        switch(viewPager.getCurrentItem()){
            default:
                super.onBackPressed();
                return;
            case 0:
                presenter.finishWithResult(2);
                return;
            case 1:
                presenter.finishWithResult(3);
                return;
            case 2:
                presenter.showPinInput();
        }
    }

    @Override
    public void onCompleteClicked()
    {
        finishWithResult();
    }

    @Override
    public void onCodeVerified()
    {
        presenter.showPhoneInput();
    }

    @Override
    public void onPhoneEntered(String phoneNumber)
    {
        presenter.requestPinCode(phoneNumber);
    }

    @Override
    public void onCodeEntered(String code)
    {
        presenter.verifyPinCode(code);
    }

    @Override
    public void onCodeResend()
    {
        presenter.checkStatus();
    }

    @Override
    public void onCheckStatusClicked()
    {
        presenter.checkStatus();
    }

    @Override
    public void openHelpPage()
    {
        presenter.openHelpPage();
    }

    /**
     * Back from the notice page opened by onRetryClicked: the status is checked again.
     */
    @Override
    public void onFragmentRestarted()
    {
        presenter.checkStatus();
    }

    @Override
    public void onRetryClicked()
    {
        // Opens the manager's notice URL with ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app can handle it.
        startActivitySafely(this,new Intent(Intent.ACTION_VIEW).setData(Uri.parse(SmsAuthManager.instance.getNoticeUrl())));
    }

    public void applyAuthenticationStatus()
    {
        // Marks the completion intent as authenticated; this affects only broadcasts sent after
        // the call.
        completeIntent.putExtra("rakuten.intent.extra.AUTHENTICATED", true);
    }

    public void showAuthOffDialog()
    {
        // Pressing OK finishes the activity with its result before dismissing the dialog.
        new AlertDialog.Builder(this, R.style.RPCSDKSMSAuthTheme_Dialog_Alert).setTitle(null).setMessage(R.string.rpcsdk_sms_auth_error_authentication_off_message).setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finishWithResult();
                dialog.dismiss();
            }
        }).show();
    }

    public void showServerDownDialog()
    {
        new AlertDialog.Builder(this, R.style.RPCSDKSMSAuthTheme_Dialog_Alert).setTitle(null).setMessage(R.string.rpcsdk_sms_auth_error_server_down).setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // While the audit lock is set, OK only closes the dialog so the lock screen stays
                // up; otherwise the activity finishes.
                if (!SmsAuthPrefs.isAuditLocked(SmsAuthActivity.this)){
                    finishWithResult();
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Always returns RESULT_OK, whatever state the flow was in. The lock is cleared and
     * receivers are told before the activity finishes.
     */
    public void finishWithResult()
    {
        SmsAuthPrefs.clearAuditLock(this);
        LocalBroadcastManager.getInstance(this).sendBroadcast(completeIntent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows a MessageDialogFragment with title, message and action-label arguments under the given
     * tag; callers here pass a null title. commitAllowingStateLoss lets this run after
     * onSaveInstanceState without throwing, but the dialog can be lost if state is restored.
     */
    public void showMessageDialog(String title, String message, String action, String tag)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment dialogFragment = new app.auth.MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("action", action);
        dialogFragment.setArguments(args);
        transaction.add(dialogFragment, tag).commitAllowingStateLoss();
    }

    /**
     * Each true call opens a new indeterminate progress dialog and replaces the stored reference;
     * false dismisses only the most recent one. false before any dialog exists does nothing.
     */
    public void showLoading(boolean show)
    {
        if (show)
        {
            loadingDialog = ProgressDialog.show(this, null, getString(R.string.rpcsdk_sms_auth_loading), true);
            return;
        }
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            return;
        }
    }

    /**
     * Hides the soft keyboard for the focused view; does nothing without a focused view or input
     * service.
     */
    private void hideKeyboard(){
        InputMethodManager inputManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(getCurrentFocus()!=null && inputManager!=null){
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
    }

    /**
     * Restores the step layout. It also drops the audit lock, so showing any
     * step after the lock screen unlocks it.
     */
    private void showAuthViews()
    {
        SmsAuthPrefs.clearAuditLock(this);
        errorContainer.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the audit lock, hides the step UI and shows the audit-locked fragment. The toolbar
     * stays visible only when the manager is enabled, and isEnabled throws if the manager was
     * never applied.
     */
    public void showAuditLockedError()
    {
        hideKeyboard();
        // The flag goes into the preferences file named after the app package; apply writes to
        // disk in the background, but reads in this process see the value at once.
        SharedPreferences.Editor prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
        prefs.putBoolean("user_audit_locked", true);
        prefs.apply();
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        toolbar.setVisibility(SmsAuthManager.instance.isEnabled() ? View.VISIBLE : View.GONE);
        titleView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        // replace removes any error fragment already in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.sms_auth_error_fragment_container, new sms.auth.ui.SmsAuthAuditLockedFragment())
                .commitAllowingStateLoss();
    }

    /**
     * step does not change the dialog; every network failure shows the same message, tagged
     * ErrorNoNetworkDialog.
     */
    public void showNetworkError(int step)
    {
        showMessageDialog(null, getString(R.string.rpcsdk_sms_auth_error_network_down), getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorNoNetworkDialog");
    }

    /**
     * Close is made INVISIBLE rather than GONE, so the toolbar layout does not shift. The
     * broadcast is sent but the activity stays open on the completed page.
     */
    public void showEnteredCodeStep()
    {
        hideKeyboard();
        // Restores the step views and clears the audit lock before moving to the completed page.
        showAuthViews();
        // INVISIBLE keeps the close button's space in the toolbar, so the title does not move.
        closeButton.setVisibility(View.INVISIBLE);
        // Both the tab and the pager are moved to page 2, so the tab styling and the shown page
        // agree.
        tabLayout.getTabAt(2).select();
        viewPager.setCurrentItem(2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(completeIntent);
    }

    public void showFirstStep()
    {
        // The cast relies on page 0 being the PhoneNumberInputFragment set in onCreate.
        showAuthViews();
        ((PhoneNumberInputFragment)pagerAdapter.getItem(0)).clearInput();
        tabLayout.getTabAt(0).select();
        viewPager.setCurrentItem(0);
    }

    public void showSecondStep()
    {
        // The cast relies on page 1 being the PinInputFragment set in onCreate.
        showAuthViews();
        ((PinInputFragment)pagerAdapter.getItem(1)).clearInput();
        tabLayout.getTabAt(1).select();
        viewPager.setCurrentItem(1);
    }

    public void showApiError(int step)
    {
        // step is not used; every API error shows the same generic message, tagged
        // ErrorDefaultDialog.
        showMessageDialog(null, getString(R.string.rpcsdk_sms_auth_error_api_other_errors), getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorDefaultDialog");
    }

    /**
     * Unlike showAuditLockedError, this clears the audit lock and leaves the toolbar and title as
     * they are, showing SmsAuthLockedFragment in the error container.
     */
    public void showServerError()
    {
        hideKeyboard();
        SmsAuthPrefs.clearAuditLock(this);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.sms_auth_error_fragment_container, new sms.auth.ui.SmsAuthLockedFragment())
                .commitAllowingStateLoss();
    }
    /**
     * Starts the intent from the given context and does nothing for a null intent. The debug log
     * line is written for every call, including null intents.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
