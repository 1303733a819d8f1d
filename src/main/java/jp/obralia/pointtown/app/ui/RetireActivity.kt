/*
 * Signs the user out as soon as the screen is created. onCreate builds the UI first, then calls
 * retire(), which logs out of the partner SDK, resets the login user's data and removes all
 * preferences. The screen offers a browser link to the points member page, hidden for app users,
 * and a link back to the ID login screen.
 */
package jp.obralia.pointtown.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import jp.co.valvilio.rennevia.partnersdk.RPCManager
import jp.obralia.pointtown.R
import jp.obralia.pointtown.app.model.LoginUser
import jp.obralia.pointtown.app.ui.login.IdLoginActivity
import jp.obralia.pointtown.app.util.Preference
import jp.obralia.pointtown.databinding.ActivityRetireBinding

class RetireActivity: BaseActivity() {
    @Inject lateinit var loginUser: LoginUser
    lateinit var binding: ActivityRetireBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().activityComponent().inject(this)
        prepareUI()

        retire()
    }

    private fun prepareUI() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_retire)
        binding.openGmoPointButton.setOnClickListener { openBrowser("https://points.example/mypage/member") }
        binding.navigateToLogInLink.setOnClickListener { navigateToLogIn() }

        // This check runs in prepareUI, before retire() resets the user data, so it still sees the
        // signed-in user.
        loginUser.userInfoOptional.ifPresent({ user ->
            if (user?.isAppUser == true) {
                binding.retireGmoPointDescriptionTextView.visibility = View.GONE
                binding.openGmoPointButton.visibility = View.GONE
            }
        })
    }

    fun navigateToLogIn() {
        val intent = Intent(this, IdLoginActivity::class.java)
        // The extras of the intent that opened this screen are passed on to the login screen.
        intent.putExtras(getIntent())
        // Together these flags clear the task, so Back cannot return to this screen after login
        // opens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun retire() {
        RPCManager.INSTANCE.logout()
        loginUser.resetData()
        Preference.removeAll()
    }

    private fun openBrowser(urlString: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
        startActivity(intent)
    }
}
