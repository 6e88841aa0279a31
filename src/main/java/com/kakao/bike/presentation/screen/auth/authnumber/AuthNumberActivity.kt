/*
 * Collects a six-character code through one hidden EditText and mirrors it into six visible boxes.
 * Each text change goes to the presenter and is filtered so the first two characters are letters
 * and the rest are digits, and the keyboard type switches to match. The presenter gets this
 * activity as its view in onCreate and drives the box, button and result methods below.
 */
package com.kakao.bike.presentation.screen.auth.authnumber

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.kakao.bike.databinding.ActivityAuthNumberBinding
import com.kakao.bike.presentation.base.BikeBaseActivity
import app.extension.showKeyboard
import app.rx.throttleSec
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class AuthNumberActivity : BikeBaseActivity(), AuthNumberView, KoinScopeComponent {

    private val binding: ActivityAuthNumberBinding by lazy {
        ActivityAuthNumberBinding.inflate(layoutInflater)
    }

    private val presenter: AuthNumberPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AuthNumberPresenter()
    }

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

    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        bindListeners()

        presenter.onAttach(this@AuthNumberActivity)
    }

    override fun onDestroy() {
        closeScope()
        presenter.onDetach()

        super.onDestroy()
    }

    override fun setAuthNumber(authNumber: CharSequence) {
        // Each box takes the character at its index after uppercasing with Locale.ENGLISH, which
        // avoids locale-specific case rules. Boxes past the end get null and are cleared, so
        // "ab12" shows A, B, 1, 2 and two empty boxes.
        textViews.forEachIndexed { index, textView ->
            textView.text = authNumber.toString().uppercase(Locale.ENGLISH).getOrNull(index)?.toString()
        }
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        binding.buttonAuthNumberSubmit.isEnabled = isEnabled
    }

    override fun finishWithAuthNumber(authNumber: CharSequence) {
        // The extra holds the code as passed in, not the uppercased form shown in the boxes.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DEVICE_CODE, authNumber.toString()))
        finish()
    }

    @SuppressLint("CheckResult")
    private fun bindListeners() {
        binding.layoutAuthNumberBox
            .clicks()
            .throttleSec(500L)
            .subscribe {
                // The hidden EditText is the real input, so a tap on the visible boxes raises the
                // keyboard for it.
                binding.editAuthHidden.showKeyboard()
            }

        // The presenter sees every change before the last character is checked. Deleting a
        // rejected character edits the text again, which fires this listener again and sends the
        // shortened text.
        binding.editAuthHidden
            .afterTextChangeEvents()
            .subscribe {// TextViewAfterTextChangeEvent 에 대한 콜백
                // 새로운 값을 반영합니다.
                presenter.onAuthNumberChanged(binding.editAuthHidden.text)

                // character 를 결정합니다.
                val char = binding.editAuthHidden.text.lastOrNull()?.takeIf {
                    // 앞 두 글자는 영문, 이후에는 숫자만 허용합니다.
                    if (binding.editAuthHidden.text.length <= 2) it.toString().matches(Regex("[A-Za-z]")) else it.isDigit()
                }

                // Only the last character is checked, by position. "A1" has length 2, so '1' must
                // be a letter; it fails, is deleted to "A", and the letter keyboard stays. "AB1"
                // has length 3, so the digit passes and the number keyboard is shown.
                if (char != null) {
                    // character 가 null 이 아닌 경우는 허용되는 문자가 입력된 경우입니다.
                    binding.editAuthHidden.inputType = if (binding.editAuthHidden.text.length < 2) {
                        // 두 글자 미만인 경우 영문 대문자 키보드를 보여줍니다.
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    } else {
                        // 이후에는 숫자 키보드를 보여줍니다.
                        InputType.TYPE_CLASS_NUMBER
                    }
                } else {
                    // character 가 null 인 경우는 입력이 비었거나 허용되지 않는 문자가 입력된 경우.
                    // 따라서 현재 input 값을 확인해서 있으면 마지막 1 글자를 지우고, 없으면 넘어갑니다.
                    with (binding.editAuthHidden) { if (text.isNotEmpty()) text.delete(text.length - 1, text.length) }

                    // 두 글자 미만인 경우 영문 대문자 키보드를, 이후에는 숫자 키보드를 보여줍니다.
                    binding.editAuthHidden.inputType = if (binding.editAuthHidden.text.length < 2) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS else InputType.TYPE_CLASS_NUMBER
                }
            }

        binding.buttonAuthNumberSubmit
            .clicks()
            .throttleSec(500L)
            .subscribe {
                // Sends the hidden field's current text as it is, with no length check here.
                presenter.onSubmitClicked(binding.editAuthHidden.text)
            }
    }

    companion object {

        /**
         * Key under which finishWithAuthNumber stores the code in the result Intent.
         */
        const val EXTRA_DEVICE_CODE = "DEVICE_CODE"

        /**
         * Carries no extras; the code comes back through the activity result.
         */
        fun newIntent(context: Context) = Intent(context, AuthNumberActivity::class.java)
    }
}
