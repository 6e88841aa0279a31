/*
 * Runs a phone-number verification screen: the user picks a country code and number, requests an
 * SMS code, then enters and submits it. Button clicks become Rx streams that read the latest
 * country code and number from one shared combined stream and pass them to VerificationViewModel.
 * The view model's state LiveData then drives which inputs are enabled, visible or showing errors.
 * The selected country code lives in a MutableStateFlow fed from three sources: detected SIM
 * numbers or the device locale, the SIM popup list, and a picker activity. A boolean launch extra
 * switches between an update-only mode with a toolbar and a first-time mode that continues to a
 * completion screen.
 */
package com.kakao.t.presentation.verification

import gateway.dialog.SimNumberAdapter
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges
import com.kakao.t.presentation.VerificationToken
import com.kakao.t.presentation.network.NetworkErrorActivity
import app.flow.emitIn
import app.databinding3.VerificationBinding
import app.koin4.KoinAware
import app.dialog.systemAlertDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.verification.VerificationResultType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.PhoneNumber
import app.resources8.StringIds
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.toast
import app.rx.divmod
import app.rx.hideKeyboard
import app.rx.throttleSec
import app.keyboard.dispatchSetEnabled
import app.keyboard.showIme
import java.util.concurrent.TimeUnit
import java.util.Locale

/**
 * Declares to ScreenTrackable the SCREEN_NAME and, through supportingScreenTypes, the TIARA screen
 * type alone.
 */
class PhoneVerificationActivity : BaseActivity(), ScreenTrackable, KoinAware {

    override val screenName: String = SCREEN_NAME

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    private val tracker by inject<AnalyticsAdapter>()

    private val countryCodeAdapter by lazy { SimNumberAdapter() }

    private val viewModel by viewModel<VerificationViewModel>()

    /**
     * Read once on first access and defaults to false, which selects the first-time flow: header
     * shown, next label, and VerificationCompleteActivity after success.
     */
    private val onlyForUpdateNumber: Boolean by lazy {
        intent.getBooleanExtra("extraDataOnlyForUpdateNumber", false)
    }

    /**
     * Null until a code is chosen. While it is null, the request check in initView fails and
     * toObservable drops the value, so combinedPhoneNumber emits nothing before the first code.
     */
    private val selectedCountryCode = MutableStateFlow<Int?>(null)

    private val binding by lazy { VerificationBinding.inflate(layoutInflater) }

    private val countryCodePopup by lazy { ListPopupWindow(this) }

    /**
     * Assigned in initView, so reading it before initView runs throws. Each click's take(1)
     * subscription receives the current pair at once, because the StateFlow and textChanges both
     * emit their present values on subscription.
     */
    private lateinit var combinedPhoneNumber: Observable<Pair<Int, String>>

    /**
     * Both launchers are registered while fields initialise, since registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    private val verificationCompleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onVerificationCompleted)

    private val countryCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCountryCodeResult)

    /**
     * Holds the dialog from the latest showLoading call; dismissProgress and onDestroy close it
     * through this reference.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // If the activity is already finishing after super.onCreate, the views and observers are
        // left unwired.
        if (isFinishing) {
            return
        }

        initView()
        observeViewModel()
    }

    private fun initView() {
        binding.toolbar.isVisible = onlyForUpdateNumber
        binding.header.isVisible = !onlyForUpdateNumber
        binding.submit.text = if (onlyForUpdateNumber) {
            getString(StringIds.home_change_phone_change)
        } else {
            getString(StringIds.home_next)
        }

        combinedPhoneNumber = Observables.combineLatest(
            selectedCountryCode.toObservable(),
            binding.phoneNumber.textChanges()
        ) { code, number -> code to number.toString() }
            .replay(1).refCount()

        countryCodePopup.apply {
            anchorView = binding.phoneNumberContainer
            setAdapter(countryCodeAdapter)
            setOnItemClickListener { parent, _, position, _ -> onCountryCodeSelected(parent, position) }
        }
        // Re-evaluated on every edit of either field. The country code text only triggers it; the
        // check reads selectedCountryCode itself. With a code set, the number 0101 (length 4)
        // enables request, while 010 keeps it disabled.
        Observables.combineLatest(
            binding.countryCode.textChanges(),
            binding.phoneNumber.textChanges()
        ) { _, phoneNumber ->
            selectedCountryCode.value != null && phoneNumber.length >= 4
        }
            .subscribe(binding.request::setEnabled)
            .bind()

        // A code of 82 shows as +82, and null clears the label.
        lifecycleScope.launch {
            selectedCountryCode.collect { code ->
                binding.countryCode.text = code?.let { "+$it" }
            }
        }

        binding.phoneNumber.setOnClickListener {
            // Count above one means onPhoneNumbersReceived stored several SIM numbers; with one or
            // none, tapping the field opens nothing.
            if (countryCodeAdapter.count > 1 && !countryCodePopup.isShowing) {
                countryCodePopup.show()
            }
        }
        binding.phoneNumber.setOnKeyListener { v, keyCode, event ->
            onPhoneNumberKey(v, keyCode, event)
        }
        // Inserts separators as the user types, so the length-4 checks count those characters too.
        binding.phoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        binding.verificationCode.textChanges()
            .map { it.isNotBlank() }
            .subscribe(binding.submit::setEnabled)
            .bind()
        binding.verificationCode.editorActions()
            .subscribe {
                // Because the and is taken before the comparison, any action id sharing a bit with
                // IME_ACTION_NEXT (5) counts. For example, DONE (6) gives 6 and 5 = 4, which is
                // non-zero.
                if (it and EditorInfo.IME_ACTION_NEXT != 0) {
                    if (binding.submit.isEnabled) {
                        binding.submit.performClick()
                    }
                }
            }
            .bind()

        binding.toolbar.navigationClicks()
            .subscribe {
                finish()
            }
            .bind()

        binding.countryCode.setupAccessibility {
            it.contentDescription = "${binding.countryCode.text}, 국가 번호"
        }
        // Passes the current code, possibly null, to the picker; the chosen value comes back in
        // onCountryCodeResult.
        binding.countryCode.setThrottledOnClickListener {
            tracker.logTiara("국가번호변경시도")
            countryCodeLauncher.launch(
                PhoneCountryCodeSelectActivity.newIntent(
                    this,
                    selectedCountryCode.value,
                    false
                )
            )
        }
        // Each throttled tap takes one current pair. Before the request, it starts a token
        // listener that writes any received code into the field on the main thread; every tap
        // binds a new listener.
        binding.request.clicks()
            .throttleSec()
            .flatMap { combinedPhoneNumber.take(1) }
            .doOnNext {
                VerificationToken.listen(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(binding.verificationCode::setText)
                    .bind()
                tracker.logTiara("인증코드전송")
            }
            .subscribe { (code, number) ->
                viewModel.request(code, number)
            }
            .bind()
        binding.timeReset.clicks()
            .throttleSec()
            .flatMap { combinedPhoneNumber.take(1) }
            .subscribe { (code, number) ->
                viewModel.extendExpirationTime(code, number)
            }
            .bind()
        // Sends the same pair as request together with the typed verification code.
        binding.submit.clicks()
            .throttleSec()
            .flatMap { combinedPhoneNumber.take(1) }
            .subscribe { (code, number) ->
                viewModel.submit(code, number, binding.verificationCode.text.toString())
            }
            .bind()
    }

    private fun observeViewModel() {
        // Each emission carries the prior state as well, and only the InvalidCode branch reads it.
        viewModel.state.observe(this) { (previous, state) ->
            when (state) {
                is VerificationState.ErrorMessage -> {
                    dismissProgress()
                    // Submit's enabled state is recomputed from the code field, since
                    // Submitting disabled it.
                    updateSubmitEnabled()
                    showError(state.message)
                }

                is VerificationState.Submitting -> {
                    showLoading()
                    // Disabled so the code cannot be sent again while waiting; the ending states
                    // below restore it from the field's content.
                    binding.submit.isEnabled = false
                }

                is VerificationState.Error -> {
                    dismissProgress()
                    updateSubmitEnabled()
                    showToastMessage(getString(StringIds.base_error_common))
                }

                is VerificationState.Requesting -> {
                    showLoading()
                }

                is VerificationState.TimeExpired -> {
                    showVerificationTimeout()
                }

                is VerificationState.NetworkError -> {
                    dismissProgress()
                    updateSubmitEnabled()
                    showToastMessage(getString(StringIds.base_network_exception_common))
                }

                is VerificationState.CodeSent -> {
                    dismissProgress()
                    showVerificationCodeInput()
                }

                is VerificationState.Completed -> {
                    dismissProgress()
                    updateSubmitEnabled()
                }

                is VerificationState.InvalidCode -> {
                    dismissProgress()
                    updateSubmitEnabled()
                    // InvalidCode means a wrong code only when it follows a state reached after a
                    // code was requested. Coming from any other state, it just clears the
                    // progress.
                    if (previous == VerificationState.Requesting
                        || previous == VerificationState.CodeSent
                        || previous == VerificationState.Submitting
                    ) {
                        showVerificationCodeError()
                    }
                }

                is VerificationState.PhoneNumbers -> {
                    // A new number list resets the form to phone input, after the list has chosen
                    // a country code.
                    onPhoneNumbersReceived(state.phoneNumbers)
                    resetToPhoneInput()
                }

                VerificationState.Initial -> Unit
            }
        }

        viewModel.timerEvent.observe(this) {
            binding.expireAfter.isVisible = true
            // it!! throws if the timer emits null.
            binding.expireAfter.text = formatTime(it!!).toString()

            binding.expireAfter.setupAccessibility {
                it.contentDescription = binding.expireAfter.text
            }
        }

        viewModel.navigatorEvent.observe(this) {
            // CLOSE_WITH_RESULT differs by mode. Update-only mode finishes at once with RESULT_OK.
            // The first-time flow opens the completion screen, and onVerificationCompleted then
            // finishes.
            when (it) {
                VerificationResultType.CLOSE_WITH_RESULT -> {
                    if (onlyForUpdateNumber) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        verificationCompleteLauncher.launch(
                            Intent(
                                this,
                                VerificationCompleteActivity::class.java
                            )
                        )
                    }
                }

                VerificationResultType.CLOSE_WITH_RESULT_WITH_CARD -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                VerificationResultType.ERROR_NETWORK -> {
                    startActivity(NetworkErrorActivity.newIntent(this))
                }

                else -> {
                    // no-op
                }
            }
        }
    }

    // Emits the non-null values of the flow for as long as the activity's lifecycle scope is active.
    private fun <T : Any> Flow<T?>.toObservable(): Observable<T> =
        Observable.create { emitter ->
            val job = lifecycleScope.launch {
                this@toObservable.filterNotNull().collect { emitter.onNext(it) }
            }
            emitter.setCancellable { job.cancel() }
        }

    private fun resetToPhoneInput() {
        binding.phoneNumberContainer.dispatchSetEnabled(true)
        binding.verificationCodeLayout.isVisible = false
        binding.error.isVisible = false
        // Unlike the check in initView, this tests only the number's length, not whether a country
        // code is set.
        binding.request.isEnabled = binding.phoneNumber.text.length >= 4
    }

    private fun formatTime(seconds: Long): CharSequence {
        // Splits by the 60 seconds in a minute; for example, 125 seconds shows as 02:05.
        val (minutes, second) = seconds divmod TimeUnit.MINUTES.toSeconds(1L)

        return String.format(Locale.US, "%02d:%02d", minutes, second)
    }

    private fun updateSubmitEnabled() {
        binding.submit.isEnabled = binding.verificationCode.text.toString().isNotBlank()
    }

    private fun showVerificationTimeout() {
        // Resets first, then disables and clears the code input. It enables request even when the
        // number is shorter than four characters.
        resetToPhoneInput()

        binding.verificationCodeLayout.dispatchSetEnabled(false)
        binding.verificationCode.text = null
        binding.request.isEnabled = true
        binding.error.isVisible = true
        binding.error.text =
            getString(StringIds.home_sms_time_out)
    }

    private fun showVerificationCodeInput() {
        binding.error.isVisible = false
        binding.phoneNumberContainer.dispatchSetEnabled(false)
        binding.verificationCodeLayout.dispatchSetEnabled(true)
        binding.verificationCodeLayout.isVisible = true
        // Clears the activated error styling that showVerificationCodeError sets on this layout.
        binding.verificationCodeLayout.isActivated = false
        binding.verificationCode.requestFocus()
        binding.verificationCode.showIme()
    }

    private fun showVerificationCodeError() {
        binding.error.isVisible = true
        binding.error.text =
            getString(StringIds.home_sms_need_correct_number)
        binding.verificationCodeLayout.isActivated = true

        hideKeyboard()
    }

    private fun showLoading() {
        progressDialog = progressDialog()
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
    }

    private fun showToastMessage(message: String) {
        toast(message)
    }

    private fun showError(message: String?) {
        systemAlertDialog {
            message(message)
        }.show()
    }

    private fun onPhoneNumbersReceived(phoneNumbers: List<PhoneNumber>?) {
        // Exactly one number prefills its country code and digits, with the cursor at the end. A
        // null, empty or longer list instead matches the device locale's region against
        // sortedCountryCodes; with no match, the code stays unchanged.
        if (phoneNumbers?.size == 1) {
            with(phoneNumbers.first()) {
                selectedCountryCode.emitIn(countryCode, lifecycleScope)
            }
            binding.phoneNumber.setText(phoneNumbers.first().number)
            binding.phoneNumber.setSelection(binding.phoneNumber.text.length)
        } else {
            // 시스템으로부터 가져온 디바이스 로케일
            val locale = Resources.getSystem().configuration.locales[0]
            viewModel.sortedCountryCodes
                .find { it.regionCode.equals(locale.country, ignoreCase = true) }
                ?.let {
                    selectedCountryCode.emitIn(it.value, lifecycleScope)
                }
        }
        // Any non-null list replaces the popup data, so two or more numbers make the popup
        // available on tap.
        phoneNumbers?.let { countryCodeAdapter.data = it }
    }

    private fun onCountryCodeSelected(parent: AdapterView<*>, position: Int) {
        // Maps the picked SIM's ISO country to a code value. An unknown ISO keeps the previous
        // code, but the number text is still replaced.
        val phoneNumber = countryCodeAdapter.getNumber(position)
        viewModel.sortedCountryCodes
            .find { it.regionCode.equals(phoneNumber.countryIso, ignoreCase = true) }
            ?.let {
                selectedCountryCode.emitIn(it.value, lifecycleScope)
            }
        binding.phoneNumber.setText(phoneNumber.number)
        binding.phoneNumber.setSelection(binding.phoneNumber.text.length)

        countryCodePopup.dismiss()
    }

    private fun onCountryCodeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK with an Int stored under this key updates the code. A missing extra
            // or a non-Int value leaves the code unchanged.
            result.data?.extras
                ?.let {
                    // The extras' class loader is set before get, which unparcels the bundle.
                    it.classLoader = Int::class.javaObjectType.classLoader
                    it.get("mavericks:arg") as? Int
                }
                ?.let {
                    selectedCountryCode.emitIn(it, lifecycleScope)
                }
        }
    }

    /**
     * Ignores what the completion screen returned and always finishes with RESULT_OK.
     */
    private fun onVerificationCompleted(result: ActivityResult) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onPhoneNumberKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // A back key release closes an open popup and consumes the event; every other key falls
        // through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (countryCodePopup.isShowing) {
                countryCodePopup.dismiss()
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    companion object {

        const val SCREEN_NAME = "번호인증"
    }
}
