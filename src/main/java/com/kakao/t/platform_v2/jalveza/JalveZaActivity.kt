/*
 * Runs a four-digit PIN entry screen in which the keypad sends each key to the view model, and the
 * state it emits drives the dot indicators, error text, dialogs and closing with the entered
 * input. The keypad buttons and the key list are paired by position, so their orders must stay
 * aligned. Every error path clears the input through the view model, shakes the dots and vibrates.
 * onCreate sets the layout before attaching listeners and starting state observation.
 */
package com.kakao.t.platform_v2.jalveza

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util.DampedSineInterpolator
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import app.databinding2.PinChallengeBinding
import app.dialog.DialogSpec
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.identity.closeWithResultForNavigator
import org.koin.core.component.KoinComponent
import com.kakao.taxi.R
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import app.ui.util.toast
import app.ui.util.transparentStatusAndNavigation

class JalveZaActivity : BaseActivity(), MavericksView, KoinComponent {
    private val viewModel: JalveZaViewModel by viewModel()
    private val binding by lazy {
        PinChallengeBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: zip pairs these with pinKeys by index, and any entries beyond the shorter
     * list are silently dropped.
     */
    private val pinButtons by lazy {
        listOf(
            binding.inputPinCode.button1,
            binding.inputPinCode.button2,
            binding.inputPinCode.button3,
            binding.inputPinCode.button4,
            binding.inputPinCode.button5,
            binding.inputPinCode.button6,
            binding.inputPinCode.button7,
            binding.inputPinCode.button8,
            binding.inputPinCode.button9,
            binding.inputPinCode.button0,
            binding.inputPinCode.buttonDelete
        )
    }

    private val dotImages by lazy {
        listOf(
            binding.dot1.pinRoundImage,
            binding.dot2.pinRoundImage,
            binding.dot3.pinRoundImage,
            binding.dot4.pinRoundImage
        )
    }

    /**
     * Produces ten Number keys "1" through "0" followed by Backspace, so index 9 ("0") meets
     * button0 and index 10 meets buttonDelete.
     */
    private val pinKeys: List<Key2> by lazy {
        "1234567890".map { Key2.Number(it.toString()) } + Key2.Backspace
    }

    private val interpolator by lazy {
        DampedSineInterpolator()
    }

    private val vibrator by lazy {
        // The !! throws at first use if no Vibrator service is returned.
        ContextCompat.getSystemService(this, Vibrator::class.java)!!
    }

    private fun onPinKeyClicked(key: Key2, view: View) {
        viewModel.buttonClick(key)
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun observeState() {
        // Runs for each emitted state, and a screen state matching no branch leaves the UI
        // unchanged.
        viewModel.onEach { state ->
            val screenState = state.screenState
            when {
                screenState == ScreenState.Collected -> {
                    // For example, input "12" activates dots 0 and 1 and deactivates dots 2 and 3.
                    updateDots(inputCount = state.input.length)
                }
                screenState is ScreenState.ErrorMessage -> {
                    showPinMessage(message = screenState.message)
                }
                screenState is ScreenState.ErrorMessageInDialog -> {
                    showErrorDialog(message = screenState.message)
                }
                screenState == ScreenState.TaxiAccountNotConnected -> {
                    showAccountNotConnectedDialog()
                }
                screenState == ScreenState.UnhandledError -> {
                    toast(R.string.base_error_common)
                }
                screenState == ScreenState.FinalizedSuccess -> {
                    // Hands the collected input back as the result for the navigator.
                    closeWithResultForNavigator(state.input)
                }
            }
        }
    }

    /**
     * Pads only the top and bottom with the combined system-bar and IME insets, keeping the
     * existing left and right padding.
     */
    private fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
        view.setPadding(
            view.paddingLeft,
            systemBarAndImeInsets.top,
            view.paddingRight,
            systemBarAndImeInsets.bottom
        )

        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }

    private fun updateDots(inputCount: Int) {
        // A count of 0 clears every dot, and a count of 4 or more activates all four.
        dotImages.forEachIndexed { index, image ->
            image.isActivated = index < inputCount
        }
    }

    private fun showPinMessage(message: String) {
        binding.pinMessage.text = message
        animateDotsOutAndVibrate()
    }

    private fun showErrorDialog(message: String) {
        standardDialog(
            DialogSpec.BizAccountLocked(
                message = message,
                onConfirmClick = { finish() }
            )
        ).showSafely()
        animateDotsOutAndVibrate()
    }

    private fun showAccountNotConnectedDialog() {
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(titleResId = R.string.biz_account_not_connected_dialog_title)
            message(messageResId = R.string.taxi_callview_biz_error_dialog_invalid_account_message)
            positiveButton {
                text(text = R.string.base_confirm)
                onClick { finish() }
            }
        }.show()
        animateDotsOutAndVibrate()
    }

    // Clears the entered PIN, shakes the dots and vibrates.
    private fun animateDotsOutAndVibrate() {
        // Resets the entered input through the same view-model path the keypad uses.
        viewModel.buttonClick(keypad = Key2.Clear)
        // Animates the container 200 px sideways through the interpolator. The listener returns it
        // to 0 on end or cancel, so an interrupted shake does not leave it offset.
        binding.dotContainer.animate()
            .setInterpolator(interpolator)
            .translationX(200f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    resetDotTranslation()
                }

                override fun onAnimationEnd(animation: Animator) {
                    resetDotTranslation()
                }

                private fun resetDotTranslation() {
                    binding.dotContainer.translationX = 0f
                }
            })
        // The pattern waits 0 ms, vibrates 100 ms, pauses 50 ms and vibrates 100 ms again, and -1
        // means it plays once without repeating.
        vibrator.vibrate(longArrayOf(0, 100, 50, 100), -1)
    }

    private fun bindPinButtons() {
        pinButtons.zip(other = pinKeys)
            .forEach { (button, key) ->
                button.setOnClickListener {
                    onPinKeyClicked(key = key, view = it)
                }
            }
        // Cancel only finishes the activity and sets no result.
        binding.inputPinCode.buttonCancel.setOnClickListener {
            onCancelClicked(view = it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the insets listener and button bindings, which reach
        // views through the same lazily inflated binding.
        setContentView(binding.root)
        transparentStatusAndNavigation(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, this::onApplyInsets)
        bindPinButtons()
        observeState()
    }

    /**
     * Left empty because rendering happens in the onEach callback started by observeState.
     */
    override fun invalidate() = Unit
}
