/*
 * Lets the user type a barcode number and hands it back to the caller as a String result under
 * EXTRA_BAR_CODE. The views forward text changes, submit clicks and push events to the presenter.
 * The presenter answers through the BarcodeNumberView methods to enable submit, show the delete
 * button or finish with the number. It is attached once the views are set up and detached in
 * onDestroy.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.kakao.parking.barcode.BarcodeNumberPresenter
import com.kakao.parking.barcode.BarcodeNumberView
import com.kakao.parking.databinding.ParkingBarcodeNumberActivityBinding
import app.rx.visible
import com.kakao.parking.push.PushDelegate
import app.extension.showKeyboard
import app.rx.gone
import app.rx.throttleSec

@Deprecated("Use BarcodeNumberFragment instead")
class BarcodeNumberActivity : ParkingBaseActivity(), BarcodeNumberView {

    internal val presenter: BarcodeNumberPresenter = BarcodeNumberPresenter()
    /**
     * Resolved lazily from scope on first use, which is the register call in onCreate.
     */
    private val pushDelegate: PushDelegate by lazy { scope.get<PushDelegate>() }

    lateinit var binding: ParkingBarcodeNumberActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ParkingBarcodeNumberActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        setupViews()
        // Attaching after setupViews means the binding is inflated before the presenter can call
        // back into the view methods.
        presenter.onAttach(this)

        pushDelegate.register(this) { pushEvent ->
            presenter.receivePush(pushEvent)
        }
    }

    override fun onDestroy() {
        // Detach runs before super.onDestroy, while the activity and its views still exist.
        presenter.onDetach()
        super.onDestroy()
    }

    private fun setupViews() {
        // Tapping the number box puts focus on the field and raises the keyboard, with repeated
        // taps passed through throttleSec.
        binding.layoutAuthNumberBox.clicks()
            .throttleSec(500L)
            .subscribe { binding.textBarcodeNumber.showKeyboard() }
        binding.layoutAuthNumberBox.clicks()
            .throttleSec(500L)
            .subscribe { binding.textBarcodeNumber.showKeyboard() }

        with(binding.textBarcodeNumber) {

            // afterTextChangeEvents emits the current text when subscribed as well as after each
            // edit. Each event hands the text to the presenter and resets the field to numeric
            // input.
            afterTextChangeEvents()
                .subscribe {
                    presenter.onAuthNumberChanged(text)
                    this.inputType = InputType.TYPE_CLASS_NUMBER
                }
            requestFocus()
        }

        // Submit reads the field's live text at click time rather than a stored copy.
        binding.buttonAuthNumberSubmit.clicks()
            .throttleSec(500L)
            .subscribe { presenter.onSubmitClicked(binding.textBarcodeNumber.text) }
        // Start with an empty number and the delete button hidden.
        binding.ivAuthNumberDelete.apply {
            // Clearing here fires the text-change subscription above, so the presenter also sees
            // the empty value.
            binding.textBarcodeNumber.text.clear()
            gone()
        }
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        binding.buttonAuthNumberSubmit.isEnabled = isEnabled
    }

    override fun setDeleteButtonShow(isShowing: Boolean) {
        binding.ivAuthNumberDelete.visible(isShowing, true)
    }

    override fun finishWithAuthNumber(authNumber: CharSequence) {
        // Callers read the number with EXTRA_BAR_CODE after a RESULT_OK result.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_BAR_CODE, authNumber.toString()))
        finish()
    }

    companion object {
        const val EXTRA_BAR_CODE = "BAR_CODE"
        /**
         * Takes no extras; the number comes back only through the result intent.
         */
        fun newIntent(context: Context) = Intent(context, BarcodeNumberActivity::class.java)
    }
}
