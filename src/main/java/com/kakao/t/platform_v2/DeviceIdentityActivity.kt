/*
 * Runs device authentication by watching the Mavericks state of DeviceIdentityViewModel and
 * sending each outcome to the next step: the SMS verification view, the phone identity
 * verification or terms agreement activity, or finishing with RESULT_OK. The SMS path starts with
 * a button tap that calls fetchSms. The smsGenerate success opens the SMS composer with a
 * prefilled body. Each time the screen is STARTED again, verifySms is called if the state flag
 * asks for it. Results from the two launched activities feed back into the view model, and new
 * authState values arrive through the same observers. GatewayException codes choose both the error
 * dialog's button text and what its button does.
 */
package com.kakao.t.platform_v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import base.ui.BaseActivity
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.util.exception.GatewayException
import app.navigation.DeviceIdentificationArgs
import app.databinding2.DeviceIdentityBinding
import app.deviceauth.DeviceAuthState
import app.favoriteplace.DeviceIdentityViewModel
import app.koin.KoinHost
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toast
import app.ui.util.transparentStatusAndNavigation
import app.identity.AgreementsContract
import app.identity.AgreementsContract.AgreementsArgs
import app.identity.AgreementsContract.AgreementResult
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.VerificationResult
import app.identity.VerificationType
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import app.resources8.StringIds
import timber.log.Timber

/**
 * 기기인증 Activity
 * **/
@Suppress("DEPRECATION")
class DeviceIdentityActivity : BaseActivity(), MavericksView, ScreenTrackable, KoinHost {
    /**
     * These codes are matched against GatewayException.code. 8020 shows the SMS screen again, 8021
     * offers phone identity verification, and 8031 closes the screen.
     */
    companion object {
        // 8020	사전인증 미완료 사용자
        const val ERROR_CODE_DEVICE_IDENTITY_REQUIRED = 8020
        // 8021	인증 정보 미존재하는 사용자
        const val ERROR_CODE_PERSONAL_IDENTITY_REQUIRED = 8021
        //8031	기기 인증 수행 불가능 사용자
        const val ERROR_CODE_UNRECOVERABLE = 8031
    }

    private lateinit var binding: DeviceIdentityBinding
    /**
     * Returned as screenName for screen tracking.
     */
    private val deviceAuthScreenName = "기기인증"

    private val viewModel: DeviceIdentityViewModel by viewModel()
    private val tracker: AnalyticsAdapter by inject()
    /**
     * Each access runs ArgsDelegate.getValue against the current intent, so a missing or wrong
     * argument throws at that moment. Only launchVerification reads it.
     */
    private val args by ArgsDelegate()

    /**
     * 기기인증 시작 및 결과 callback
     * **/
    private val verificationLauncher: ActivityResultLauncher<IdentityVerificationArgs> =
        registerForActivityResult(IdentityVerificationContract()) { result -> onVerificationResult(result) }

    /**
     * 약관동의 시작 및 결과 callback
     * **/
    private val agreementLauncher: ActivityResultLauncher<AgreementsContract.AgreementsArgs> =
        registerForActivityResult(AgreementsContract()) { result -> onAgreementResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before observeState, because the state callbacks touch binding
        // views right away.
        binding = DeviceIdentityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() } //뒤로가기 클릭 시

        transparentStatusAndNavigation(binding.vwRoot)
        // The top inset pads vwVerify and the bottom inset pads vwVerifyContent, so content stays
        // clear of the system bars and the keyboard. The insets are returned unconsumed, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getSystemBarAndImeInsets()
            binding.vwVerify.updatePadding(top = insets.top)
            binding.vwVerifyContent.updatePadding(bottom = insets.bottom)
            windowInsets
        }

        observeState()
        bindSendSmsButton()
    }

    /**
     * StateFlow 및 ViewModel 설정
     * **/
    private fun observeState() {

        // This is not uniqueOnly, so the loading indicator follows every authState change. it()
        // yields a value only when the Async holds one, so a plain Loading never matches
        // DEVICE_NOT_AUTHENTICATED.
        viewModel.onEach(DeviceIdentityState::authState) {
            if (it is Loading) {
                showLoading()
            } else {
                hideLoading()
            }

            if (it() == DeviceAuthState.DEVICE_NOT_AUTHENTICATED) {
                showSmsVerifyScreen()
            }
        }
        // uniqueOnly delivers each authState result once, so a view that subscribes again does not
        // repeat the dialogs or the launches. On failure, the dialog's confirm button finishes the
        // activity.
        viewModel.onAsync(
            DeviceIdentityState::authState,
            uniqueOnly("authState"),
            onFail = {
                val errorMessage = it.getDefaultMessage(this@DeviceIdentityActivity, true)
                showErrorDialog(errorMessage, getString(StringIds.base_confirm), this::finish)
                logEvent("기기인증_결과", mapOf("result" to "FAILED", "failed message" to errorMessage))
            },
            onSuccess = {
                when (it) {
                    DeviceAuthState.DEVICE_AUTHENTICATED -> {
                        logEvent("기기인증_결과", mapOf("result" to "SUCCESS"))
                        onVerificationComplete()
                    }
                    // The result of phone identity verification comes back through
                    // onVerificationResult.
                    DeviceAuthState.IDENTITY_NOT_VERIFIED -> launchVerification()

                    else -> {}
                }
            }
        )

        viewModel.onEach(
            DeviceIdentityState::deviceIdentityAgreementCodeAsync,
            uniqueOnly("deviceIdentityAgreementCodeAsync")
        ) { agreementCodeAsync ->
            when (agreementCodeAsync) {
                is Success -> {
                    // A non-null code means terms must be agreed on that screen first. A null code
                    // means nothing is pending, so the auth state is fetched, and its loading and
                    // result arrive through authState.
                    val code = agreementCodeAsync().value
                    if (code != null) {
                        // Loading is hidden only here because control leaves for the agreement
                        // activity. In the null branch, loading stays up until authState updates.
                        hideLoading()
                        launchAgreement(showingAtCode = code)
                    } else {
                        viewModel.fetchDeviceAuthState()
                    }
                }
                is Fail -> {
                    hideLoading()
                    toast(agreementCodeAsync.error.getDefaultMessage(this, false))
                    finish()
                }
                is Loading -> showLoading()
                Uninitialized -> {}
            }
        }

        // On success, an ACTION_VIEW intent with an "sms:" URI addresses the phone number and puts
        // the message in the sms_body extra, so the user sends it from the SMS app.
        viewModel.onAsync(DeviceIdentityState::smsGenerate, uniqueOnly("smsGenerate"), onFail = {
            if (it is GatewayException) {
                showGatewayError(it)
            } else {
                toast(it.getDefaultMessage(this))
            }
        }) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("sms:${it.phoneNumber}")).apply {
                    putExtra("sms_body", it.message)
                }
            )
        }

        // A success finishes the flow. A failure that is not a gateway error shows the default
        // failure dialog with a no-op button, so the user stays and can try again.
        viewModel.onAsync(DeviceIdentityState::smsVerify, uniqueOnly("smsVerify"), onFail = {
            if (it is GatewayException) {
                showGatewayError(it)
            } else {
                showErrorDialog(
                    getString(StringIds.platformv2_device_identity_fail_default_message),
                    getString(StringIds.base_confirm)
                ) {}
            }
        }) {
            onVerificationComplete()
        }

        // 화면이 STARTED 상태가 될 때마다 SMS 확인이 필요하면 확인 요청
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                withState(viewModel) {
                    if (it.smsVerifyNeeded) {
                        viewModel.verifySms()
                    }
                }
            }
        }
    }

    /**
     * Any exception thrown by the tracker is only logged as a Timber warning, so analytics can
     * never break the auth flow.
     */
    private fun logEvent(eventName: String, customProperties: Map<String, String>) {
        try {
            tracker.logTiara(AnalyticsEvent.TiaraEvent(eventName, customProperties))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    private fun launchAgreement(showingAtCode: String) {
        agreementLauncher.launch(
            AgreementsArgs(
                agreementType = AgreementsArgs.AgreementType.Screen(showingAtCode),
            )
        )
    }

    /**
     * The purpose comes from the launch args. If they are missing, reading args throws
     * IllegalArgumentException here.
     */
    private fun launchVerification() {
        verificationLauncher.launch(
            IdentityVerificationArgs(
                identityType = VerificationType.Verification,
                purpose = args.identityVerificationPurpose
            )
        )
    }

    private fun showSmsVerifyScreen() {
        binding.vwVerify.visibility = View.VISIBLE
    }

    /**
     * RESULT_OK tells the caller that the device is now authenticated.
     */
    private fun onVerificationComplete() {
        toast(StringIds.platformv2_device_identity_complete)
        setResult(RESULT_OK)
        finish()
    }

    private fun bindSendSmsButton() {
        // Each tap is logged and asks the view model for an SMS. The outcome arrives through the
        // smsGenerate observer.
        binding.btnSendSms.setThrottledOnClickListener {
            tracker.logTiara("기기인증_인증문자보내기_클릭")
            viewModel.fetchSms()
        }
    }

    /**
     * On Success, the view model is moved to the device verify state and the UI reacts through the
     * observers. A null result, meaning no data came back, is handled like Canceled and just
     * finishes.
     */
    private fun onVerificationResult(result: VerificationResult?) {
        when (result) {
            is VerificationResult.Success -> {
                logEvent("기기인증_결과", mapOf("result" to "SUCCESS"))
                viewModel.updateToDeviceVerifyState()
            }
            is VerificationResult.Inconsistency -> {
                // A CI mismatch cannot be resolved on this screen, so the dialog's only button
                // closes the activity.
                tracker.logTiara("기기인증_CI불일치팝업_노출")
                val appMessage: String = getString(StringIds.platformv2_device_identity_ci_inconsistent_msg)
                showErrorDialog(
                        message = appMessage,
                        buttonText = getString(StringIds.base_confirm)
                ) {
                    finish()
                }
            }
            is VerificationResult.Failed -> {
                logEvent("기기인증_결과", mapOf("result" to "FAILED", "failed message" to result.message))
                toast(StringIds.base_error_common)
                finish()
            }
            VerificationResult.Canceled, null -> {
                finish()
            }
        }
    }

    private fun onAgreementResult(result: AgreementResult) {
        when (result) {
            is AgreementResult.Success -> {
                // After agreement, the view model continues the flow. A Fail closes the screen.
                viewModel.updateAgreed()
            }
            AgreementResult.Fail -> {
                finish()
            }
        }
    }

    /**
     * The animation is cancelled as well as hidden, so it does not keep running while the view is
     * gone.
     */
    private fun hideLoading() {
        binding.ivLoading.visibility = View.GONE
        binding.ivLoading.cancelAnimation()
    }

    private fun showLoading() {
        binding.ivLoading.visibility = View.VISIBLE
        binding.ivLoading.playAnimation()
    }

    private fun showGatewayError(exception: GatewayException) {
        // For example, code 8021 gives the phone verify button text, and its action logs the click
        // and launches verification. Code 8031 gives the confirm text and finishes. An unknown
        // code gives the confirm text and does nothing.
        showErrorDialog(exception.message, getErrorConfirmText(exception.code), getErrorAction(exception.code))
        tracker.logTiara(AnalyticsEvent.TiaraEvent("기기인증_결과", mapOf("result" to "FAILED", "failed message" to exception.message)))
    }

    /**
     * cancelable(false) means the dialog can only be closed with its button, so onConfirm always
     * runs when it is dismissed.
     */
    private fun showErrorDialog(message: String, buttonText: String, onConfirm: () -> Unit) {
        showSafely(standardDialog {
            title(getString(StringIds.platformv2_device_identity_fail_title))
            icon(ImageSource.IconStyle.ErrorIcon)
            message(message)
            positiveButton {
                text(buttonText)
                onClick {
                    onConfirm()
                }
            }
            cancelable(false)
        })
    }

    /**
     * This only builds the action. It runs later, when the dialog button is clicked.
     */
    private fun getErrorAction(errorCode: Int): () -> Unit {
        return when (errorCode) {
            ERROR_CODE_DEVICE_IDENTITY_REQUIRED -> this::showSmsVerifyScreen
            ERROR_CODE_PERSONAL_IDENTITY_REQUIRED -> {
                {
                    tracker.logTiara("기기인증_휴대폰본인인증하기_클릭")
                    launchVerification()
                }
            }
            ERROR_CODE_UNRECOVERABLE -> this::finish
            else -> {
                {}
            }
        }
    }

    private fun getErrorConfirmText(errorCode: Int): String {
        return if (errorCode == ERROR_CODE_PERSONAL_IDENTITY_REQUIRED) {
            getString(StringIds.platformv2_device_identity_phone_verify_btn)
        } else {
            getString(StringIds.base_confirm)
        }
    }


    /**
     * Left empty because all UI updates come from the onEach and onAsync subscriptions in
     * observeState.
     */
    override fun invalidate() {
    }

    /**
     * Reads the args Parcelable stored under the "mavericks:arg" extra. It throws
     * IllegalArgumentException when there are no extras or the key is absent, and the cast throws
     * if the value has another type.
     */
    class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, DeviceIdentificationArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): DeviceIdentificationArgs {
            val extras = thisRef.intent?.extras
                    ?: throw IllegalArgumentException("There are no intent!")
            // The class loader is set so the bundle can rebuild DeviceIdentificationArgs when it
            // is read.
            extras.classLoader = DeviceIdentificationArgs::class.java.classLoader
            val args = extras.get("mavericks:arg")
                    ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")

            return args as DeviceIdentificationArgs
        }
    }

    // region ScreenTrackable implementation
    override val screenName: String get() = deviceAuthScreenName
    // endregion
}
