/*
 * Runs the login screen: the login button hands off to LoginViewModel, and the activity reacts to
 * the view model's LiveData streams by showing toasts or dialogs or by starting the next screen.
 * Phone verification is started through the result launcher, and a successful result retries the
 * login and closes the verification prompt held in the dialog field. A second button, shown only
 * when the default locale's language is not Korean, logs an analytics event and opens a dialog
 * that can start a web view. Analytics events and page views carry the system locale's language
 * when it can be read.
 */
package com.kakao.t.presentation.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.ViewCompat
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import base.ui.BaseActivity
import com.kakao.t.presentation.error.ServiceFailureActivity
import com.kakao.t.presentation.sign.SignUpVerificationActivity
import com.kakao.t.presentation.splash.SplashActivity
import com.kakao.t.presentation.suspended.SuspendedActivity
import app.databinding3.LoginBinding
import app.koin4.KoinAware
import app.dialog.ImageSource
import app.dialog.standardDialog
import feature.login.LoginViewModel
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res2.ColorResources
import app.res2.DrawableResources
import app.resources8.StringIds
import timber.log.Timber
import app.ui.util.dismissSafely
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toast
import app.identity.DismissAction
import app.identity.IntentFactory
import java.util.Locale

class LoginActivity : BaseActivity(), ScreenTrackable, KoinAware {

    private val binding by lazy { LoginBinding.inflate(layoutInflater) }

    private val viewModel by viewModel<LoginViewModel>()

    private val analytics by inject<AnalyticsAdapter>()

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires; every result goes to onLoginResult.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onLoginResult(result)
    }
    /**
     * Holds only the verification prompt, so onLoginResult can close it after verification
     * succeeds; each new prompt replaces the previous reference.
     */
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is transparent with light icons, and the navigation bar takes the splash
        // colour.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(getColor(ColorResources.splash_navigation_bar))
        )
        setContentView(binding.root)

        // With edge-to-edge drawing the content would sit under the bars and keyboard, so top and
        // bottom padding are replaced by the combined system-bar and IME insets while side padding
        // is kept; the insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBarInsets = insets.getSystemBarAndImeInsets()
            view.setPadding(
                view.paddingLeft,
                systemBarInsets.top,
                view.paddingRight,
                systemBarInsets.bottom
            )
            insets
        }

        binding.titleText.text = "${getString(StringIds.home_launcher_hi)}\n${getString(StringIds.home_launcher_kakao_t)}"

        // The throttled listener keeps rapid taps from starting several logins at once.
        binding.kakao.setThrottledOnClickListener {
            viewModel.login(this)
        }

        binding.buttonKRideInduce.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.buttonKRideInduce.setThrottledOnClickListener {
            // The language property is added only when currentLanguage returns a value; otherwise
            // the event is sent with no properties.
            analytics.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "K-ride_유도_선택",
                    currentLanguage()?.let {
                        mapOf("language" to it)
                    } ?: emptyMap()
                )
            )
            showKRideDialog()
        }

        // The K-ride entry is only offered when the device language is not Korean
        val isKorean = Locale.getDefault().language.lowercase() == "ko"
        // A default locale such as ko_KR gives language "ko" and hides the button; en_US shows it.
        binding.buttonKRideInduce.visibility = if (isKorean) View.GONE else View.VISIBLE

        observeViewModel(viewModel)
    }

    private fun showKRideDialog() {
        // Not cancelable, so this dialog closes only through its buttons.
        standardDialog {
            icon(ContextCompat.getDrawable(this@LoginActivity, DrawableResources.ic_48_krideapp)?.let {
                ImageSource.DrawableSource(
                    it
                )
            })
            title(StringIds.home_login_register_k_ride_title)
            message(StringIds.home_login_register_k_ride_sub_title)
            negativeButton({ text(StringIds.base_close) })
            positiveButton({
                text(StringIds.home_login_register_k_ride_confirm)
                onClick {
                    // Opens the web view with a null second argument and BACK_BUTTON dismissal,
                    // then logs a second event using the same language rule as the button tap.
                    startActivity(
                        IntentFactory.userawareWebview(
                            this@LoginActivity,
                            null,
                            DismissAction.BACK_BUTTON,
                            "https://link.example/cfmpeq"
                        )
                    )
                    analytics.logTiara(
                        AnalyticsEvent.TiaraEvent(
                            "K-ride_이동_선택",
                            currentLanguage()?.let {
                                mapOf("language" to it)
                            } ?: emptyMap()
                        )
                    )
                }
            })
            cancelable(false)
        }.showSafely()
    }

    private fun observeViewModel(viewModel: LoginViewModel) {
        viewModel.toastMessage.observe(this) {
            toast(it ?: getString(StringIds.base_error_common))
        }
        // The clear-task flags remove this screen from the back stack, so Back from the home flow
        // cannot return to login.
        viewModel.moveToHome.observe(this) {
            startActivity(Intent(this, SplashActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
        viewModel.moveToVerification.observe(this) { message ->
            dialog = standardDialog {
                title(StringIds.home_sms_title)
                icon(ImageSource.IconStyle.InfoIcon)
                message(message)
                positiveButton({
                    text(StringIds.base_confirm)
                    // dismissOnClick(false) keeps the prompt open while verification runs; it is
                    // closed only in onLoginResult after RESULT_OK, so a cancelled verification
                    // leaves it showing for another try.
                    onClick { resultLauncher.launch(Navigation.phoneVerification(this@LoginActivity, false)) }
                    dismissOnClick(false)
                })
                cancelable(false)
            }
            (dialog ?: return@observe).showSafely()
        }
        viewModel.moveToSuspended.observe(this) {
            // The suspension reason is passed under the "reason" extra; with NEW_TASK plus
            // CLEAR_TASK the existing task, including this screen, is cleared.
            startActivity(Intent(this, SuspendedActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtras(Bundle().apply{
                    putString("reason",it)
                }))
        }
        viewModel.moveToSignup.observe(this) {
            startActivity(Intent(this, SignUpVerificationActivity::class.java))
            finish()
        }
        // Agreeing records wake-up consent in the view model and retries the login at once;
        // declining only cancels, and because the dialog is cancelable, Back or an outside touch
        // also closes it without a retry.
        viewModel.askAwake.observe(this) { reason ->
            standardDialog {
                title(StringIds.home_suspend_awake_title)
                message(reason)
                icon(ImageSource.IconStyle.ErrorIcon)
                positiveButton({
                    text(StringIds.base_yes)
                    onClick {
                        viewModel.updateWakeUpAgreed(true)
                        viewModel.login(this@LoginActivity)
                        dismiss()
                    }
                })
                negativeButton({
                    text(StringIds.base_no)
                    onClick {
                        cancel()
                    }
                })
                cancelable(true)
            }.show()
        }
        viewModel.moveToServiceError.observe(this){
            startActivity(ServiceFailureActivity.newIntent(this))
            finish()
        }
    }

    private fun onLoginResult(result: ActivityResult) {
        // Any other result code, such as a cancelled verification, neither retries nor closes the
        // prompt.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.login(this)
            dialog?.let { it.dismissSafely() }
        }
    }

    override val screenName: String = "예시앱로그인"
    /**
     * Page views from this screen are reported to the TIARA screen type alone.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)
    /**
     * Reads the system-wide configuration rather than the app's own and takes the first preferred
     * locale; any exception is logged and treated as an unknown language.
     */
    private fun currentLanguage(): String? = try {
        ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)?.language
    } catch (e: Exception) {
        Timber.w(e)
        null
    }
    /**
     * Falls back to the base class's properties when the language cannot be read.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = currentLanguage()?.let {
            mapOf("language" to it)
        } ?: super.pageViewCustomProperties

    companion object
}
