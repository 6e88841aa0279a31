/*
 * Drives the sign-up phone verification screen: the user picks a country code and phone number,
 * requests an SMS code, then submits it. The country code lives in one state flow that is filled
 * from the selection screen, the popup of known numbers or the system locale. Rx streams turn
 * button clicks into view model calls using the latest code-and-number pair. View model states and
 * events flow back through observeViewModel, which toggles the inputs, loading dialog, timer and
 * messages, or moves to the completion or network error screen.
 */
package com.kakao.t.presentation.sign

import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import gateway.dialog.SimNumberAdapter
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import com.kakao.t.presentation.VerificationToken
import com.kakao.t.presentation.network.NetworkErrorActivity
import com.kakao.t.presentation.verification.PhoneCountryCodeSelectActivity
import com.kakao.t.presentation.verification.VerificationState
import app.databinding3.VerificationBinding
import app.dialog.systemAlertDialog
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.toast
import app.flow.emitIn
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.verification.VerificationResultType
import app.screen.ScreenNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.koin4.KoinAware
import org.koin.core.parameter.parametersOf
import app.util.PhoneNumber
import com.kakao.taxi.R
import app.rx.divmod
import app.rx.hideKeyboard
import app.rx.throttleSec
import app.sign.VerificationViewModel
import app.keyboard.dispatchSetEnabled
import app.keyboard.showIme

class SignUpVerificationActivity : BaseActivity(), KoinAware, ScreenTrackable {

    companion object {

        const val SCREEN_NAME_FROM_SIGN_UP = "가입_번호인증"
    }

    /**
     * Name reported to the screen tracking interface; supportingScreenTypes limits this screen's
     * tracking to the TIARA type.
     */
    override val screenName: String = SCREEN_NAME_FROM_SIGN_UP

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    private val logger: AnalyticsAdapter by inject()

    /**
     * The navigator is created with this activity as its parameter, so exitFlow acts on this
     * screen.
     */
    private val navigator: ScreenNavigator by inject { parametersOf(this) }

    private val phoneNumberAdapter by lazy { SimNumberAdapter() }

    private val viewModel: VerificationViewModel by viewModel()

    /**
     * Single source of the chosen country code, null until one is picked. It feeds the "+code"
     * label, the request button check and combinedPhoneNumber.
     */
    private val selectedCountryCode = MutableStateFlow<Int?>(null)

    /**
     * Assigned in initView and read only by the click streams also built there.
     */
    private lateinit var combinedPhoneNumber: Observable<Pair<Int, String>>

    private val binding by lazy {
        VerificationBinding.inflate(layoutInflater)
    }

    /**
     * Popup anchored under the phone number container that lists the entries of
     * phoneNumberAdapter.
     */
    private val countryCodePopup by lazy {
        ListPopupWindow(this)
    }

    private var progressDialog: Dialog? = null

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val countryCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled or failed selection leaves the current country code unchanged.
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                // the chosen country code is returned under the "mavericks:arg" extra
                val selected = data.extras?.run {
                    // The bundle's class loader is set before reading the extra so it can be
                    // unparcelled.
                    classLoader = Int::class.javaObjectType.classLoader
                    get("mavericks:arg") as? Int
                }
                // A missing extra, or one that is not an Int, is ignored.
                if (selected != null) {
                    selectedCountryCode.emitIn(selected, lifecycleScope)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Views and observers are wired only when the activity is not already finishing; the back
        // callback below is registered either way.
        if (!isFinishing) {
            initView()
            observeViewModel()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Starts at 0, so the first press is always more than 3000 ms after it and only shows
            // the toast.
            var backPressedTime = 0L
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                // A second press within 3000 ms exits: a press at 10000 then at 12000 exits, while
                // one at 14000 toasts again. The time is stored on every press.
                if (currentTime - backPressedTime > 3000) {
                    toast(R.string.base_press_back_again_to_exit)
                } else {
                    exitFlow()
                }
                backPressedTime = currentTime
            }
        })
    }

    override fun onDestroy() {
        // Closes any open loading dialog before the activity's window goes away.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    private fun updateSubmitEnabled() {
        // Used after loading ends to restore the submit button that Submitting disabled;
        // whitespace-only input counts as empty here.
        binding.submit.isEnabled = !binding.verificationCode.text.toString().isBlank()
    }

    private fun exitFlow() {
        navigator.exit()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        with(binding) {
            toolbar.isGone = true

            submit.text = getString(R.string.home_next)

            // Emits nothing until a non-null country code exists; after that it pairs the code
            // with every text change. replay(1).refCount() shares one upstream and hands the
            // latest pair to each take(1) below.
            combinedPhoneNumber = Observable.combineLatest(
                selectedCountryCode.filterNotNull().toObservable(),
                phoneNumber.textChanges(),
                BiFunction<Int, CharSequence, Pair<Int, String>> { countryCode, number ->
                    countryCode to number.toString()
                },
            )
                .replay(1).refCount()

            // Picking a popup entry fills both country code and number via
            // onCountryCodeItemSelected.
            with(countryCodePopup) {
                anchorView = phoneNumberContainer

                setAdapter(this@SignUpVerificationActivity.phoneNumberAdapter)
                setOnItemClickListener { parent, view, position, id ->
                    this@SignUpVerificationActivity.onCountryCodeItemSelected(parent, view, position, id)
                }
            }

            // the request button needs a selected country code and at least four digits
            Observable.combineLatest(
                countryCode.textChanges(),
                phoneNumber.textChanges(),
                BiFunction<CharSequence, CharSequence, Boolean> { _, number ->
                    selectedCountryCode.value != null && number.length >= 4
                },
            )
                .subscribe(request::setEnabled)
                .bind()

            // Each non-null code becomes the label, e.g. 82 shows "+82". Null is skipped, so the
            // label keeps its previous text.
            lifecycleScope.launch {
                selectedCountryCode.collect { code ->
                    if (code != null) {
                        countryCode.text = "+$code"
                    }
                }
            }

            with(phoneNumber) {
                setOnClickListener {
                    this@SignUpVerificationActivity.onPhoneNumberClicked(it)
                }
                setOnKeyListener { v, keyCode, event ->
                    this@SignUpVerificationActivity.handleCountryCodeKey(v, keyCode, event)
                }

                // The formatter inserts separators as the user types, and those characters count
                // toward the four-character length checks.
                addTextChangedListener(PhoneNumberFormattingTextWatcher())
            }

            with(verificationCode) {
                // Keeps submit enabled only while the code field has text.
                textChanges()
                    .map { it.isNotEmpty() }
                    .subscribe(submit::setEnabled)
                    .bind()
                editorActions()
                    .subscribe {
                        // An editor action whose id shares any bit with 5 presses submit, but only
                        // if submit is enabled, so the keyboard cannot bypass the button's rule.
                        if ((it and 5) != 0 && submit.isEnabled) {
                            submit.performClick()
                        }
                    }
                    .bind()
            }

            // The toolbar is hidden above, but its navigation click still ends the flow if it is
            // shown.
            toolbar.navigationClicks()
                .subscribe {
                    exitFlow()
                }
                .bind()

            countryCode.setupAccessibility {
                // Spoken description is the current code text followed by a fixed label.
                it.contentDescription = "${countryCode.text}, 국가 번호"
            }
            countryCode.setThrottledOnClickListener {
                this@SignUpVerificationActivity.logger.logTiara("가입_국가번호변경시도")
                // Opens the selection screen with the current code, which may be null; the result
                // comes back through countryCodeLauncher.
                countryCodeLauncher.launch(
                    PhoneCountryCodeSelectActivity.newIntent(
                        this@SignUpVerificationActivity,
                        selectedCountryCode.value,
                        true,
                    )
                )
            }
            // Each throttled click waits for one code-and-number pair; if no country code is set
            // yet, it waits until one arrives.
            request.clicks()
                .throttleSec()
                .flatMap { combinedPhoneNumber.take(1) }
                .doOnNext {
                    // Each request starts listening for an incoming verification token and puts it
                    // into the code field on the main thread.
                    VerificationToken
                        .listen(this@SignUpVerificationActivity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            verificationCode.setText(it)
                        }
                        .bind()
                    this@SignUpVerificationActivity.logger.logTiara("가입_인증코드전송")
                }
                .subscribe { (countryCode, phoneNumber) ->
                    viewModel.request(countryCode, phoneNumber)
                }
                .bind()
            // Asks the view model to extend the code's validity for the same country code and
            // number.
            timeReset.clicks()
                .throttleSec()
                .flatMap { combinedPhoneNumber.take(1) }
                .subscribe { (countryCode, phoneNumber) ->
                    viewModel.extendExpirationTime(countryCode, phoneNumber)
                }
                .bind()
            // Sends the current code text together with the latest country code and number.
            submit.clicks()
                .throttleSec()
                .flatMap { combinedPhoneNumber.take(1) }
                .subscribe { (countryCode, phoneNumber) ->
                    viewModel.submit(
                        countryCode,
                        phoneNumber,
                        verificationCode.text.toString(),
                    )
                }
                .bind()
        }
    }

    private fun observeViewModel() {
        // Each state arrives with the state before it, so reactions can depend on the transition.
        viewModel.state.observe(this) { (previous, current) ->
            when (current) {
                is VerificationState.PhoneNumbers -> {
                    setPhoneNumbers(current.phoneNumbers)
                    resetPhoneNumberInput()
                }
                is VerificationState.Requesting -> showLoading()
                is VerificationState.CodeSent -> {
                    dismissLoading()
                    showCodeInput()
                }
                is VerificationState.Submitting -> {
                    showLoading()
                    // Blocked while submitting; the failure and Completed branches re-enable it
                    // through updateSubmitEnabled.
                    binding.submit.isEnabled = false
                }
                is VerificationState.InvalidCode -> {
                    dismissLoading()
                    updateSubmitEnabled()
                    // The incorrect-code message appears only when coming from a request or
                    // submission, so reaching InvalidCode from another state does not flag the
                    // field.
                    if (previous == VerificationState.Requesting ||
                        previous == VerificationState.CodeSent ||
                        previous == VerificationState.Submitting
                    ) {
                        showIncorrectCode()
                    }
                }
                is VerificationState.TimeExpired -> showTimeOut()
                is VerificationState.ErrorMessage -> {
                    dismissLoading()
                    updateSubmitEnabled()
                    showError(current.message)
                }
                is VerificationState.NetworkError -> {
                    dismissLoading()
                    updateSubmitEnabled()
                    showMessage(getString(R.string.base_network_exception_common))
                }
                is VerificationState.Error -> {
                    dismissLoading()
                    updateSubmitEnabled()
                    showMessage(getString(R.string.base_error_common))
                }
                is VerificationState.Completed -> {
                    dismissLoading()
                    updateSubmitEnabled()
                }
                else -> Unit
            }
        }

        // The remaining time becomes visible on the first tick and its spoken description follows
        // the displayed text.
        viewModel.timerEvent.observe(this) { seconds ->
            with(binding.expireAfter) {
                isVisible = true
                text = "${seconds.toTimerText()}"
                setupAccessibility {
                    it.contentDescription = binding.expireAfter.text
                }
            }
        }

        viewModel.navigatorEvent.observe(this) { event ->
            when (event) {
                // Completion replaces this screen; a network error opens its screen on top and
                // keeps this one for a retry.
                VerificationResultType.SIGN_COMPLETE -> {
                    startActivity(Intent(this, SignCompleteActivity::class.java))
                    finish()
                }
                VerificationResultType.ERROR_NETWORK -> {
                    startActivity(NetworkErrorActivity.newIntent(this))
                }
                else -> Unit
            }
        }
    }

    // formats remaining seconds as mm:ss
    private fun Long.toTimerText(): CharSequence {
        // With divmod splitting by 60 into quotient and remainder, 125 seconds gives 2 and 5 and
        // shows "02:05".
        val (minutes, seconds) = divmod(TimeUnit.MINUTES.toSeconds(1))
        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /**
     * Unlocks the phone inputs and hides the code area and error. The request button checks only
     * length here; the combined watcher in initView adds the country code check on the next
     * change.
     */
    private fun resetPhoneNumberInput() {
        with(binding) {
            phoneNumberContainer.dispatchSetEnabled(true)
            verificationCodeLayout.isVisible = false
            error.isVisible = false
            request.isEnabled = phoneNumber.text.length >= 4
        }
    }

    /**
     * Locks the phone inputs so the number cannot change while a code is pending. It clears the
     * activated flag set by showIncorrectCode and opens the keyboard on the code field.
     */
    private fun showCodeInput() {
        with(binding) {
            phoneNumberContainer.dispatchSetEnabled(false)
            verificationCodeLayout.dispatchSetEnabled(true)
            verificationCodeLayout.isVisible = true
            verificationCodeLayout.isActivated = false
            verificationCode.requestFocus()
            verificationCode.showIme()
            error.isVisible = false
        }
    }

    /**
     * Shows the incorrect-code message and sets the code layout's activated flag, which
     * showCodeInput clears; the keyboard is closed so the message is visible.
     */
    private fun showIncorrectCode() {
        with(binding) {
            error.isVisible = true
            error.text = getString(R.string.home_sms_need_correct_number)
            verificationCodeLayout.isActivated = true
        }
        hideKeyboard()
    }

    /**
     * Goes back to phone input, then clears and disables the code field and enables request
     * regardless of length so a new code can be asked for.
     */
    private fun showTimeOut() {
        resetPhoneNumberInput()
        with(binding) {
            verificationCodeLayout.dispatchSetEnabled(false)
            verificationCode.setText(null)
            request.isEnabled = true
            error.isVisible = true
            error.text = getString(R.string.home_sms_time_out)
        }
    }

    // a single known number is filled in; otherwise the country code follows the system locale
    private fun setPhoneNumbers(phoneNumbers: List<PhoneNumber>?) {
        // An empty list goes to the locale branch like null. If no sorted country code matches the
        // locale region, the country code stays as it was.
        if (phoneNumbers != null && phoneNumbers.size == 1) {
            selectedCountryCode.emitIn(phoneNumbers.first().countryCode, lifecycleScope)
            binding.phoneNumber.setText(phoneNumbers.first().number)
            // Places the cursor after the filled-in number.
            binding.phoneNumber.setSelection(binding.phoneNumber.text.length)
        } else {
            viewModel.sortedCountryCodes
                .firstOrNull {
                    it.regionCode.equals(
                        Resources.getSystem().configuration.locales[0].country,
                        ignoreCase = true,
                    )
                }
                ?.let { selectedCountryCode.emitIn(it.value, lifecycleScope) }
        }
        // A null list keeps whatever entries the popup adapter already has.
        if (phoneNumbers != null) {
            phoneNumberAdapter.data = phoneNumbers
        }
    }

    private fun showError(message: String?) = systemAlertDialog {
        message(message)
    }.show()

    private fun showMessage(message: String) {
        toast(message)
    }

    private fun dismissLoading() {
        progressDialog?.dismiss()
    }

    private fun showLoading() {
        // Keeps the dialog so dismissLoading and onDestroy can close it.
        progressDialog = progressDialog()
    }

    /**
     * Bridges a Flow to Rx: each subscriber starts a collection in lifecycleScope, and disposing
     * the subscription cancels it. Collection also ends when the lifecycle scope is cancelled.
     */
    private fun <T : Any> Flow<T>.toObservable(): Observable<T> = Observable.create { emitter ->
        val job = lifecycleScope.launch {
            collect { emitter.onNext(it) }
        }
        emitter.setCancellable { job.cancel() }
    }

    private fun onCountryCodeItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        // Country code is found by matching the entry's ISO country against each region code,
        // ignoring case; with no match the current code is kept, but the number is still filled
        // in.
        val number = phoneNumberAdapter.getNumber(position)
        viewModel.sortedCountryCodes
            .firstOrNull { it.regionCode.equals(number.countryIso, ignoreCase = true) }
            ?.let { selectedCountryCode.emitIn(it.value, lifecycleScope) }
        binding.phoneNumber.setText(number.number)
        binding.phoneNumber.setSelection(binding.phoneNumber.text.length)
        countryCodePopup.dismiss()
    }

    private fun onPhoneNumberClicked(view: View) {
        // The popup is offered only when there are at least two known numbers; a single one is
        // already filled in by setPhoneNumbers.
        if (phoneNumberAdapter.count > 1 && !countryCodePopup.isShowing) {
            countryCodePopup.show()
        }
    }

    private fun handleCountryCodeKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // the back key closes the open number popup first
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && countryCodePopup.isShowing) {
            countryCodePopup.dismiss()
            return true
        }
        // Every other key is left to the field's normal handling.
        return false
    }
}
