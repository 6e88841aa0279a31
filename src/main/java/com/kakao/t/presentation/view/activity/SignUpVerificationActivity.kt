/*
 * Runs the sign-up phone verification screen: the user sets a country code and phone number,
 * requests an SMS code, then submits it. View events are turned into Rx streams that enable
 * buttons and call the view model's request and submit. The view model's state, timer and
 * navigation LiveData drive the loading dialog, error display and leaving the screen.
 * countryCodeRelay holds the chosen calling code and is written by the SIM popup, the country
 * dialog and showPhoneNumbers. Views are wired and observers attached only after the essentials
 * check passes.
 */
package com.kakao.t.presentation.view.activity

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import base.ui.BaseActivity
import picker.SelectDialog
import picker.SelectItem
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.presentation.VerificationToken
import app.util.CountryCode
import app.util.PhoneNumber
import app.ui.util.progressDialog
import app.keyboard.showIme
import app.dialog.systemAlertDialog
import permission.PermissionChecker
import app.screen.ScreenNavigator
import app.verification.VerificationResultType
import com.kakao.t.presentation.network.NetworkErrorActivity
import com.kakao.t.presentation.sign.SignCompleteActivity
import com.kakao.t.presentation.splash.SplashActivity
import android.content.Intent
import app.koin4.KoinAware
import app.keyboard.dispatchSetEnabled
import com.kakao.t.home.ui.databinding.HomeVerificationBinding
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import app.sign.VerificationViewModel
import com.kakao.taxi.R
import app.rx.divmod
import app.rx.hideKeyboard
import app.rx.throttleSec
import app.ui.util.toast
import io.reactivex.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxkotlin.Observables
import com.kakao.t.presentation.verification.VerificationState
import gateway.dialog.SimNumberAdapter
import app.koin.KoinManager
import org.koin.core.component.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale
import java.util.concurrent.TimeUnit

class SignUpVerificationActivity : BaseActivity(), ScreenTrackable, KoinAware {

    /**
     * Reported through ScreenTrackable as the tracked screen name.
     */
    override val screenName = SCREEN_NAME_FROM_SIGN_UP

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Back presses are sent here instead of finishing, so the double-press rule in initView
     * decides when to exit.
     */
    private val backPressRelay = PublishRelay.create<Unit>()
    /**
     * A BehaviorRelay replays its latest code to new subscribers, but emits nothing until the
     * first accept. Until then combinedPhoneNumber emits nothing and request and submit clicks do
     * nothing.
     */
    private val countryCodeRelay = BehaviorRelay.create<Int>()

    private val mainScheduler: Scheduler by lazy { AndroidSchedulers.mainThread() }
    private val essentialsChecker: PermissionChecker by lazy { KoinManager.getKoin().get<PermissionChecker>() }
    private val navigator: ScreenNavigator by inject { parametersOf(this) }

    private val phoneNumberAdapter by lazy { SimNumberAdapter() }
    private val viewModel: VerificationViewModel by viewModel()
    private val binding by lazy {
        HomeVerificationBinding.inflate(
            layoutInflater
        )
    }
    private val countryCodePopup by lazy { ListPopupWindow(this) }
    /**
     * Assigned in initView; request and submit clicks take one value from it to read the current
     * code and number.
     */
    private lateinit var combinedPhoneNumber: Observable<Pair<Int, String>>
    /**
     * Kept so that dismissLoading and onDestroy can dismiss the dialog created by showLoading.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // If the check fails, the splash screen is opened and this one finishes, with no streams
        // or observers set up.
        if (essentialsChecker.checkEssentials()) {
            initView()
            observeViewModel()
        } else {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * super is not called, so back never closes the screen directly.
     */
    override fun onBackPressed() {
        backPressRelay.accept(Unit)
    }

    private fun initView() {
        setTheme(R.style.Unicorn)
        // Masking with the inverted flag clears only the light status bar bit and keeps every
        // other UI visibility flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        binding.apply {
            toolbar.isVisible = false
            cancel.isVisible = false
            submit.text = getString(R.string.home_change_phone_change)
        }

        // replay(1).refCount() shares one upstream and hands the latest code and number pair to
        // late subscribers. The take(1) in the click handlers therefore reads the current values.
        Observables.combineLatest(countryCodeRelay, binding.phoneNumber.textChanges()) { countryCode, number ->
            countryCode to number.toString()
        }
            .replay(1)
            .refCount()
            .also { combinedPhoneNumber = it }

        countryCodePopup.apply {
            anchorView = binding.phoneNumberContainer
            setAdapter(phoneNumberAdapter)
            // The SIM entry's country ISO is matched to a region code, ignoring case. With no
            // match the code stays as it is, but the number is still filled in and the cursor is
            // moved to the end.
            setOnItemClickListener { _, _, i, _ ->
                phoneNumberAdapter.getNumber(i).also { selected ->
                    viewModel.sortedCountryCodes.find { it.regionCode.equals(selected.countryIso, ignoreCase = true) }?.also {
                        countryCodeRelay.accept(it.value)
                    }
                    binding.phoneNumber.setText(selected.number).also { binding.phoneNumber.setSelection(binding.phoneNumber.text.length) }
                    dismiss()
                }
            }
        }

        // Request is enabled only while both fields are non-blank. The country field stays blank
        // until the relay first emits "+N".
        Observables.combineLatest(binding.countryCode.textChanges(), binding.phoneNumber.textChanges()) { countryCode, number ->
            countryCode.isNotBlank() && number.isNotBlank()
        }
            .subscribe(binding.request::setEnabled)
            .bind()

        // Exits once back is pressed twice within three seconds
        backPressRelay.doOnNext { toast(R.string.base_press_back_again_to_exit) }
            .timestamp()
            .buffer(2, 1)
            .filter { it.size >= 2 && it[1].time() - it[0].time() <= TimeUnit.SECONDS.toMillis(3) }
            .take(1)
            .ignoreElements()
            .subscribe { exitScreen() }
            .bind()

        // Renders the calling code with a plus sign, so 82 shows as "+82".
        countryCodeRelay.subscribe { binding.countryCode.text = "+$it" }.bind()
        binding.phoneNumber.setOnClickListener {
            // The popup opens only when there is more than one SIM number. With exactly one,
            // showPhoneNumbers has already filled it in.
            if (phoneNumberAdapter.count > 1 && !countryCodePopup.isShowing) {
                countryCodePopup.show()
            }
        }
        // Releasing back while the popup is open closes the popup and consumes the key, so the
        // press doesn't count toward the double-back exit.
        binding.phoneNumber.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && countryCodePopup.isShowing) {
                countryCodePopup.dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // Formatting edits made by the watcher also show up in textChanges, so combinedPhoneNumber
        // carries the formatted text.
        binding.phoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        binding.verificationCode.textChanges()
            .map { it.isNotBlank() }
            .subscribe(binding.submit::setEnabled)
            .bind()
        // Only the bitwise test decides here. An action id of 6 gives 6 and 5 = 4, which triggers
        // a click, while 2 gives 0 and is ignored.
        binding.verificationCode.editorActions()
            .subscribe { actionId ->
                if ((actionId and 5) != 0) {
                    // Clicking only when submit is enabled means an empty code never goes through.
                    if (binding.submit.isEnabled) binding.submit.performClick()
                }
            }
            .bind()

        binding.toolbar.navigationClicks().subscribe { exitScreen() }.bind()
        binding.cancel.clicks().subscribe { exitScreen() }.bind()
        binding.countryCode.clicks()
            .subscribe {
                // Each entry carries its CountryCode as data and is labelled with the mapped
                // country name and its calling code.
                val items = viewModel.sortedCountryCodes.map {
                    SelectItem(
                        it,
                        "${viewModel.countryNameMap[it]} (+${it.value})",
                        null, null, null
                    )
                }

                SelectDialog.Builder<CountryCode>(ContextThemeWrapper(this, R.style.Unicorn))
                    .setTitle(R.string.home_sms_select_nation)
                    .setData(items)
                    .setOnItemSelectListener { selectItem, _ ->
                        countryCodeRelay.accept(selectItem.data.value)
                    }.show()

                // Logs an analytics event each time the country dialog is opened, whether or not a
                // country is picked.
                analyticsAdapter.logTiara("가입_국가번호변경시도")
            }
            .bind()

        // Taps are throttled, then the current code and number are captured. Each accepted tap
        // also starts another VerificationToken listener, which fills the code field on the main
        // thread and is kept through bind.
        binding.request.clicks()
            .throttleSec()
            .flatMap { combinedPhoneNumber.take(1) }
            .doOnNext {
                VerificationToken.listen(this)
                    .observeOn(mainScheduler)
                    .subscribe(binding.verificationCode::setText)
                    .bind()

                analyticsAdapter.logTiara("가입_인증코드전송")
            }
            .subscribe { (countryCode, number) ->
                viewModel.request(countryCode, number)
            }
            .bind()

        // Sends the current code and number together with the verification code text exactly as
        // typed.
        binding.submit.clicks()
            .throttleSec()
            .flatMap { combinedPhoneNumber.take(1) }
            .subscribe { (countryCode, number) ->
                viewModel.submit(countryCode, number, binding.verificationCode.text.toString())
            }
            .bind()
    }

    private fun observeViewModel() {
        // Each state arrives paired with the one before it, and only InvalidCode uses the previous
        // state.
        viewModel.state.observe(this, Observer { (previous, action) ->
            when (action) {
                is VerificationState.PhoneNumbers -> {
                    showPhoneNumbers(action.phoneNumbers)
                }
                is VerificationState.Requesting -> {
                    showLoading()
                }
                is VerificationState.CodeSent -> {
                    dismissLoading()
                    showVerificationCodeInput()
                }
                is VerificationState.Submitting -> {
                    showLoading()
                    // Disabling submit blocks repeat submits while one is in flight. Later states
                    // turn it back on through updateSubmitState.
                    binding.submit.isEnabled = false
                }
                is VerificationState.InvalidCode -> {
                    dismissLoading()
                    updateSubmitState()
                    // The invalid-number message appears only when coming from Requesting,
                    // CodeSent or Submitting. From any other state only the loading dialog and
                    // button are reset.
                    if (previous == VerificationState.Requesting || previous == VerificationState.CodeSent || previous == VerificationState.Submitting)
                        showInvalidNumber()
                }
                is VerificationState.TimeExpired -> showTimeout()
                is VerificationState.ErrorMessage -> {
                    dismissLoading()
                    updateSubmitState()
                    showError(action.message)
                }
                is VerificationState.NetworkError -> {
                    dismissLoading()
                    updateSubmitState()
                    showToast(getString(R.string.base_network_exception_common))
                }
                is VerificationState.Error -> {
                    dismissLoading()
                    updateSubmitState()
                    showToast(getString(R.string.base_error_common))
                }
                is VerificationState.Completed -> {
                    dismissLoading()
                    updateSubmitState()
                }
                else -> {
                }
            }
        })
        // Each tick makes the expiry label visible and writes the remaining time as mm:ss.
        viewModel.timerEvent.observe(this, Observer {
            binding.expireAfter.isVisible = true
            binding.expireAfter.text = formatTimer(it).toString()
        })
        viewModel.navigatorEvent.observe(this, Observer {
            when (it) {
                // Completion finishes this screen, while a network error opens the error screen on
                // top and keeps this one.
                VerificationResultType.SIGN_COMPLETE -> {
                    startActivity(Intent(this, SignCompleteActivity::class.java))
                    finish()
                }
                VerificationResultType.ERROR_NETWORK -> startActivity(NetworkErrorActivity.newIntent(this))
                VerificationResultType.CLOSE_WITH_RESULT,
                VerificationResultType.CLOSE_WITH_RESULT_WITH_CARD -> navigator.closeWithResult(true)
            }
        })
    }

    private fun showToast(message: String) {
        toast(message)
    }

    /**
     * Seconds are split by 60, so 125 gives minutes 2 and seconds 5, shown as "02:05". Locale.US
     * keeps the digits ASCII.
     */
    private fun formatTimer(timerSeconds: Long): CharSequence {
        val (minutes, second) = timerSeconds divmod TimeUnit.MINUTES.toSeconds(1)
        return String.format(Locale.US, "%02d:%02d", minutes, second)
    }

    /**
     * A list of exactly one number fills both the code and the number. A null, empty or longer
     * list sets the code from the default locale's country instead. The adapter data is replaced
     * only when a list is given, so a call without one keeps the earlier SIM list.
     */
    private fun showPhoneNumbers(phoneNumbers: List<PhoneNumber>? = null) {
        binding.apply {
            phoneNumberContainer.dispatchSetEnabled(true)
            if (phoneNumbers?.size == 1) {
                phoneNumbers.first().also {
                    countryCodeRelay.accept(it.countryCode)
                    binding.phoneNumber.setText(phoneNumbers.first().number)
                    binding.phoneNumber.setSelection(binding.phoneNumber.text.length)
                }
            } else {
                val currentCountryInfo = Locale.getDefault()
                viewModel.sortedCountryCodes.find {
                    it.regionCode.equals(
                        currentCountryInfo.country,
                        ignoreCase = true
                    )
                }?.also {
                    countryCodeRelay.accept(it.value)
                }
            }
            if (phoneNumbers != null) {
                phoneNumberAdapter.data = phoneNumbers
            }
            verificationCodeLayout.isVisible = false
            error.isVisible = false
        }
    }

    /**
     * Locks the number inputs and opens the code input. It also clears the activated error look
     * that showInvalidNumber sets, then focuses the code field and shows the keyboard.
     */
    private fun showVerificationCodeInput() {
        binding.apply {
            phoneNumberContainer.dispatchSetEnabled(false)
            verificationCodeLayout.dispatchSetEnabled(true).also { verificationCodeLayout.isVisible = true }
            verificationCodeLayout.isActivated = false
            verificationCode.requestFocus()
            verificationCode.showIme()
            error.isVisible = false
        }
    }

    /**
     * Calls showPhoneNumbers without a list, so the country code resets to the locale default. It
     * then disables and clears the code input, re-enables request and shows the timeout message.
     */
    private fun showTimeout() {
        showPhoneNumbers()
        binding.apply {
            verificationCodeLayout.dispatchSetEnabled(false)
            verificationCode.setText(null)
            request.isEnabled = true
            error.isVisible = true
            error.text = getString(R.string.home_sms_time_out)
        }
    }

    /**
     * isActivated marks the code field as wrong until showVerificationCodeInput clears it again.
     */
    private fun showInvalidNumber() {
        binding.apply {
            error.isVisible = true
            error.text = getString(R.string.home_sms_need_correct_number)
            verificationCodeLayout.isActivated = true
            hideKeyboard()
        }
    }

    /**
     * A null message falls back to the generic error text, and the button only closes the dialog.
     */
    private fun showError(c: String?) {
        systemAlertDialog {
            message(c ?: getString(R.string.base_error_common))
            positiveButton {
            }
        }.show()
    }

    private fun exitScreen() {
        navigator.exit()
    }

    private fun showLoading() {
        progressDialog = progressDialog()
    }

    private fun dismissLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Applies the same rule as the code field binding, so submit is enabled only when the code
     * isn't blank.
     */
    private fun updateSubmitState() {
        binding.submit.isEnabled = binding.verificationCode.text.toString().isNotBlank()
    }

    companion object {
        /**
         * Also used as the value of screenName for screen tracking.
         */
        const val SCREEN_NAME_FROM_SIGN_UP = "가입_번호인증"
    }
}
