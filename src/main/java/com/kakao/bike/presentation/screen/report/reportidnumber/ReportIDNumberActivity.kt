/*
 * Lets the rider type a device id into a hidden edit field that is drawn as six character boxes,
 * reusing the device-code presenter. Every text change goes to AuthNumberPresenter, which mirrors
 * the text into the boxes. It enables submit only when the text is two Latin letters and four
 * digits. A submit click is checked against the same pattern before finishWithAuthNumber returns
 * the upper-cased id as RESULT_OK and closes the screen. The presenter is attached once the
 * listeners are set up and detached in onDestroy.
 */
package com.kakao.bike.presentation.screen.report.reportidnumber

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.kakao.bike.databinding.ActivityAuthNumberBinding
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.screen.auth.authnumber.AuthNumberPresenter
import com.kakao.bike.presentation.screen.auth.authnumber.AuthNumberView
import com.kakao.bike.presentation.screen.report.reportid.ReportIDActivity
import app.extension.showKeyboard
import app.rx.throttleSec
import java.util.Locale

/**
 * Typing in the bike's device id (two letters and four digits) when its QR code can't be scanned.
 * The id goes back to ReportIDActivity under its EXTRA_DEVICE_ID key.
 */
class ReportIDNumberActivity : BikeBaseActivity(), AuthNumberView {

    private val binding: ActivityAuthNumberBinding by lazy { ActivityAuthNumberBinding.inflate(layoutInflater) }

    private val presenter: AuthNumberPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AuthNumberPresenter() }

    /**
     * The list order is the box order: index 0 shows the first character of the typed text.
     */
    private val textViews: List<TextView> by lazy {
        listOf(
            binding.textAuthNumber1,
            binding.textAuthNumber2,
            binding.textAuthNumber3,
            binding.textAuthNumber4,
            binding.textAuthNumber5,
            binding.textAuthNumber6
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The boxes are only a display, so tapping them opens the keyboard on the hidden field
        // that holds the text.
        binding.layoutAuthNumberBox.clicks()
            .throttleSec(500L)
            .subscribe { binding.editAuthHidden.showKeyboard() }
            .bind()
        binding.editAuthHidden.afterTextChangeEvents()
            .subscribe { presenter.onAuthNumberChanged(binding.editAuthHidden.text) }
            .bind()
        binding.buttonAuthNumberSubmit.clicks()
            .throttleSec(500L)
            .subscribe { presenter.onSubmitClicked(binding.editAuthHidden.text) }
            .bind()

        // onAttach disables submit, so the button stays off until a complete code is typed.
        presenter.onAttach(this)
    }

    /**
     * Detaching first drops the presenter's view, so no later call reaches the destroyed screen.
     */
    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Typing "ab12" fills boxes 1 to 4 with A, B, 1 and 2 and clears boxes 5 and 6, because
     * getOrNull yields null past the text. Characters beyond the sixth are not shown.
     */
    override fun setAuthNumber(authNumber: CharSequence) {
        textViews.forEachIndexed { index, textView ->
            textView.text = authNumber.toString().uppercase(Locale.ENGLISH).getOrNull(index)?.toString()
        }
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        binding.buttonAuthNumberSubmit.isEnabled = isEnabled
    }

    /**
     * Locale.ENGLISH keeps the upper-casing locale-independent, so under Turkish rules "i" does
     * not become a dotted capital İ.
     */
    override fun finishWithAuthNumber(authNumber: CharSequence) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(ReportIDActivity.EXTRA_DEVICE_ID, authNumber.toString().uppercase(Locale.ENGLISH))
        )
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ReportIDNumberActivity::class.java)
    }
}
