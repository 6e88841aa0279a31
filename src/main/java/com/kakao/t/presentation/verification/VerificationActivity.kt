/*
 * Runs an SMS phone-number check: the user sets a country calling code and a phone number, asks
 * for a code, and submits it. Widget events become Rx streams that call the view model's request
 * and submit with the latest pair of code and number. The view model's state, timer and navigation
 * events then decide what the layout shows. countryCodeSubject is the shared country code: the
 * SIM-number popup, the country dialog and the phone-number state write it, and the combined
 * phone-number stream and the code field read it.
 */
package com.kakao.t.presentation.verification

import android.app.Dialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.isGone
import androidx.core.view.isVisible

import gateway.dialog.SimNumberAdapter

import app.dialog.systemAlertDialog

import base.ui.BaseActivity

import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

import com.kakao.t.presentation.VerificationToken

import app.databinding3.VerificationBinding

import app.rx.divmod
import app.rx.hideKeyboard
import app.rx.throttleSec
import app.ui.util.toast

import io.reactivex.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables

import java.util.Locale
import java.util.concurrent.TimeUnit

import app.screen.ScreenNavigator
import app.verification.VerificationResultType
import com.kakao.t.presentation.network.NetworkErrorActivity

import org.koin.core.component.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.koin4.KoinAware
import org.koin.core.parameter.parametersOf

import app.util.CountryCode
import app.util.PhoneNumber

import picker.SelectDialog
import picker.SelectItem

import com.kakao.taxi.R

import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara

import app.ui.util.progressDialog
import app.keyboard.showIme

import app.keyboard.dispatchSetEnabled

internal class VerificationActivity : BaseActivity(), ScreenTrackable, KoinAware {

    override val screenName: String = SCREEN_NAME

    private val loggingObserver: AnalyticsAdapter by inject()
    private val navigator: ScreenNavigator by inject { parametersOf(this) }

    private val countryCodeAdapter by lazy {
        SimNumberAdapter()
    }

    private val viewModel: VerificationViewModel by viewModel()
    /**
     * onBackPressed pushes into this relay instead of running the default back handling; the exit
     * rule is built on it in initView.
     */
    private val backPressSubject = PublishRelay.create<Unit>()

    private var progressDialog: Dialog? = null

    /**
     * Holds the current numeric calling code and replays it to new subscribers. Until a first
     * value arrives, combinedPhoneNumber emits nothing, so request and submit clicks make no view
     * model call.
     */
    internal val countryCodeSubject = BehaviorRelay.create<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Views and observers are set up only when the activity is not already finishing.
        if (isFinishing == false) {
            initView()
            observeViewModel()
        }
    }

    /**
     * Set in initView and read only by the request and submit click pipelines.
     */
    private lateinit var combinedPhoneNumber: Observable<Pair<Int, String>>
    private fun initView() = with(binding) {
        toolbar.visibility = View.GONE
        submit.text = getString(R.string.home_next)

        // replay(1).refCount() shares one upstream subscription and gives each new subscriber the
        // last pair at once. Even after take(1) disconnects it, a fresh subscription gets the
        // relay's last code and the field's current text. So each click sees the current values.
        combinedPhoneNumber = Observables.combineLatest(countryCodeSubject,
            phoneNumber.textChanges()) { code, number -> code to number.toString() }
            .replay(1)
            .refCount()

        countryCodePopup.apply {
            anchorView = phoneNumberContainer
            setAdapter(countryCodeAdapter)

            // The SIM number's ISO region is matched to a sorted country code, ignoring case. If
            // nothing matches, the code stays as it was, but the number is still filled in and the
            // cursor moved to its end.
            setOnItemClickListener { _, _, position, _ ->
                val phoneNumber = countryCodeAdapter.getNumber(position)

                viewModel.sortedCountryCodes.firstOrNull { it.regionCode.equals(phoneNumber.countryIso, true) }?.also {
                    countryCodeSubject.accept(it.value)
                }

                binding.phoneNumber.setText(phoneNumber.number)
                binding.phoneNumber.setSelection(binding.phoneNumber.text.length)
                dismiss()
            }
        }

        // Request is enabled only while both fields hold non-blank text. For example, "+82" with
        // an empty number keeps it disabled.
        Observables.combineLatest(countryCode.textChanges(), phoneNumber.textChanges()) { code, number ->
            code.isNotBlank() && number.isNotBlank()
        }
                .subscribe(request::setEnabled).bind()

        // A second back press within three seconds of the previous one exits the screen.
        backPressSubject.doOnNext { toast(R.string.base_press_back_again_to_exit) }
                .timestamp()
                .buffer(2, 1)
                .filter { it.size >= 2 && it[1].time() - it[0].time() <= TimeUnit.SECONDS.toMillis(3) }
                .take(1)
                .ignoreElements()
                .subscribe { exitApp() }.bind()

        // Shows the code with a plus sign, so 82 becomes "+82". That text is what the
        // request-enabled check above sees.
        countryCodeSubject.subscribe { binding.countryCode.setText("+$it") }.bind()

        // The SIM-number popup opens only when the adapter has more than one number and the popup
        // is not already showing. A single number is already filled in by applyPhoneNumbers.
        phoneNumber.setOnClickListener {
            if (countryCodeAdapter.count > 1 && countryCodePopup.isShowing == false) {
                countryCodePopup.show()
            }
        }

        phoneNumber.setOnKeyListener { _, keyCode, keyEvent -> onDropdownKey(keyCode, keyEvent) }
        // Formatting rewrites the text as the user types. Each rewrite also reaches textChanges,
        // so the pair carries the formatted number.
        phoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        verificationCode.textChanges()
                .map { it.isNotBlank() }
                .subscribe(submit::setEnabled).bind()

        verificationCode.editorActions()
                .subscribe {
                    // The action id is tested bitwise against 5. For example, 4 and 5 gives 4,
                    // which fires submit, while 2 and 5 gives 0, which is ignored. Submit must
                    // also already be enabled.
                    if (it and 5 != 0 && submit.isEnabled) {
                        submit.performClick()
                    }
                }.bind()

        toolbar.navigationClicks().subscribe { exitApp() }.bind()

        // Builds one item per sorted country code, labelled with its mapped name and "(+value)".
        // Picking an item pushes that code's value into countryCodeSubject.
        countryCode.clicks().subscribe {
            val countryCodeItems = viewModel.sortedCountryCodes.map {
                SelectItem(it, "${viewModel.countryNameMap[it]} (+${it.value})", null, null, null)
            }

            SelectDialog.Builder<CountryCode>(ContextThemeWrapper(this@VerificationActivity, R.style.Unicorn))
                .setTitle(R.string.home_sms_select_nation)
                .setData(countryCodeItems)
                .setOnItemSelectListener { entry, _ -> countryCodeSubject.accept(entry.data.value) }
                .show()

            loggingObserver.logTiara("국가번호변경시도")
        }.bind()

        // Throttled clicks take the current code and number pair once. Each click then starts
        // listening for an incoming token and writes it into the code field on the main thread,
        // because setText must run there.
        request.clicks()
                .throttleSec()
                .flatMap { combinedPhoneNumber.take(1) }
                .doOnNext {
                    val tokenSubscription = VerificationToken.listen(this@VerificationActivity)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(binding.verificationCode::setText)

                    tokenSubscription.bind()
                    loggingObserver.logTiara("인증코드전송")
                }
                .subscribe {
                    viewModel.request(it.first, it.second)
                }.bind()

        // The code is read from the field at click time, while the country code and number come
        // from the shared pair.
        submit.clicks()
                .throttleSec()
                .flatMap { combinedPhoneNumber.take(1) }
                .subscribe {
                    viewModel.submit(it.first, it.second, verificationCode.text.toString())
                }.bind()
    }

    /**
     * Consumes only the release of the back key while the popup is open, so that press closes the
     * popup instead of reaching other handling.
     */
    private fun onDropdownKey(keyCode: Int, keyEvent: KeyEvent): Boolean =
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && countryCodePopup.isShowing) {
            countryCodePopup.dismiss()
            true
        } else {
            false
        }

    private fun observeViewModel() {
        // The state arrives as a pair of the previous and the current state.
        viewModel.state.observe(this) { (previous, current) ->
            when {
                current is VerificationState.PhoneNumbers -> {
                    applyPhoneNumbers(current.phoneNumbers)
                    showInputStep()
                }
                current is VerificationState.Requesting -> showLoading()
                current is VerificationState.CodeSent -> {
                    dismissLoading()
                    showVerificationCodeInput()
                }
                current is VerificationState.Submitting -> {
                    showLoading()
                    binding.submit.isEnabled = false
                }
                current is VerificationState.InvalidCode -> {
                    dismissLoading()
                    updateSubmitEnabled()
                    // The correct-number error appears only after Requesting, CodeSent or
                    // Submitting. Coming from any other state, this branch only hides the loader
                    // and refreshes the submit button.
                    if (previous == VerificationState.Requesting || previous == VerificationState.CodeSent || previous == VerificationState.Submitting) {
                        showNeedCorrectNumber()
                    }
                }
                current is VerificationState.TimeExpired -> showTimeout()
                current is VerificationState.ErrorMessage -> {
                    dismissLoading()
                    updateSubmitEnabled()
                    showError(current.message)
                }
                current is VerificationState.NetworkError -> {
                    dismissLoading()
                    updateSubmitEnabled()
                    showToast(getString(R.string.base_network_exception_common))
                }
                current is VerificationState.Error -> {
                    dismissLoading()
                    updateSubmitEnabled()
                    showToast(getString(R.string.base_error_common))
                }
                current is VerificationState.Completed -> {
                    dismissLoading()
                    updateSubmitEnabled()
                }
            }
        }
        viewModel.timerEvent.observe(this) {
            binding.expireAfter.visibility = View.VISIBLE
            binding.expireAfter.text = formatTimer(it).toString()
        }
        // All three close results finish with a success result, and ERROR_NETWORK opens the
        // network error screen. Any other value does nothing here.
        viewModel.navigatorEvent.observe(this) {
            when (it) {
                VerificationResultType.CLOSE_WITH_RESULT,
                VerificationResultType.CLOSE_WITH_RESULT_WITH_CARD,
                VerificationResultType.SIGN_COMPLETE -> navigator.closeWithResult(true)
                VerificationResultType.ERROR_NETWORK -> startActivity(NetworkErrorActivity.newIntent(this))
            }
        }
    }

    /**
     * Splits the seconds by one minute into minutes and leftover seconds. For example, 125 becomes
     * "02:05". Locale.US fixes the digits used.
     */
    private fun formatTimer(seconds: Long): CharSequence {
        val (minutes, remainingSeconds) = seconds divmod TimeUnit.MINUTES.toSeconds(1)
        return "%02d:%02d".format(Locale.US, minutes, remainingSeconds)
    }

    /**
     * With exactly one SIM number, its code and number are applied. With null, an empty list or
     * several numbers, the code comes from the device locale's country, and none is set if no
     * sorted code matches. The popup adapter is replaced only for a non-null list.
     */
    private fun applyPhoneNumbers(phoneNumbers: List<PhoneNumber>?) {
        if (phoneNumbers?.size == 1) {
            phoneNumbers.first().apply {
                countryCodeSubject.accept(this.countryCode)
                binding.phoneNumber.setText(phoneNumbers.first().number)
                binding.phoneNumber.setSelection(binding.phoneNumber.text.length)
            }
        } else {
            viewModel.sortedCountryCodes.firstOrNull { it.regionCode.equals(Locale.getDefault().country, true) }?.also {
                countryCodeSubject.accept(it.value)
            }
        }
        phoneNumbers?.also {
            countryCodeAdapter.data = it
        }
    }

    private fun showLoading() {
        // Kept so that dismissLoading and onDestroy can close it.
        progressDialog = progressDialog(this, null)
    }

    private fun dismissLoading() {
        progressDialog?.dismiss()
    }

    private fun showInputStep() = with(binding) {
        phoneNumberContainer.dispatchSetEnabled(true)
        verificationCodeLayout.isGone = true
        error.isGone = true
    }

    /**
     * Locks the number fields and opens the code field with the keyboard. The activated flag is
     * cleared here and set by showNeedCorrectNumber.
     */
    private fun showVerificationCodeInput() = with(binding) {
        phoneNumberContainer.dispatchSetEnabled(false)
        verificationCodeLayout.dispatchSetEnabled(true)
        verificationCodeLayout.isVisible = true
        verificationCodeLayout.isActivated = false

        verificationCode.requestFocus()
        verificationCode.showIme()

        error.isGone = true
    }

    private fun showNeedCorrectNumber() = with(binding) {
        error.isVisible = true
        error.text = getString(R.string.home_sms_need_correct_number)
        verificationCodeLayout.isActivated = true

        hideKeyboard()
    }

    /**
     * Goes back to the input step but keeps the code section disabled. It clears the entered code,
     * which also disables submit through its textChanges, and re-enables request so a new code can
     * be asked for.
     */
    private fun showTimeout() = with(binding) {
        showInputStep()
        verificationCodeLayout.dispatchSetEnabled(false)
        verificationCode.setText(null)

        request.isEnabled = true
        error.isVisible = true
        error.text = getString(R.string.home_sms_time_out)
    }

    /**
     * Used after errors and completion to restore submit from the field's current content, since
     * Submitting disabled it.
     */
    private fun updateSubmitEnabled() = with(binding) {
        submit.isEnabled = !verificationCode.text.toString().isBlank()
    }

    private fun showToast(message: String) {
        toast(message)
    }

    private fun showError(message: String?) = systemAlertDialog(this) {
            message(message)
        }
        .show()

    private fun exitApp() {
        navigator.exit()
    }

    /**
     * Every press shows a toast. Consecutive presses are paired, and the first pair at most 3000
     * ms apart ends the stream and exits. For example, presses at 0 and 2500 ms exit, while 0 and
     * 4000 ms do not.
     */
    override fun onBackPressed() {
        backPressSubject.accept(Unit)
    }

    override fun onDestroy() {
        // Closes any open progress dialog before the activity's window goes away.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override val supportingScreenTypes: Set<ScreenType> = setOf(ScreenType.TIARA)

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val binding: VerificationBinding by lazy {
        VerificationBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily and configured with its anchor, adapter and click handling in initView.
     */
    private val countryCodePopup by lazy {
        ListPopupWindow(this)
    }

    companion object {
        /**
         * Returned as screenName for screen tracking.
         */
        const val SCREEN_NAME = "번호인증"
    }
}
