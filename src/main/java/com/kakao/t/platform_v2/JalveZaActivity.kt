/*
 * Runs a PIN entry screen in which an eleven-key keypad sends key presses to a Mavericks view
 * model and four dot images show how many digits are typed. Every state the view model publishes
 * is routed by its screen state to a dot update, an inline message, a dialog, a toast, or closing
 * with the typed input as the result. Wrong-PIN messages and error dialogs also clear the input,
 * shake the dots and vibrate.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.platform_v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util.DampedSineInterpolator
import base.ui.BaseActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import app.databinding2.PinChallengeBinding
import app.dialog.DialogSpec
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.identity.closeWithResultForNavigator
import org.koin.core.component.KoinComponent
import com.kakao.taxi.R
import app.ui.util.showSafely
import app.ui.util.toast

internal class JalveZaActivity : BaseActivity(), MavericksView, KoinComponent {
    private val binding by lazy { PinChallengeBinding.inflate(layoutInflater) }
    /**
     * Built on first access and tied to this activity's lifecycle; the view model is keyed by its
     * class name and gets the intent's "mavericks:arg" extra as its argument.
     */
    private val viewModel: JalveZaViewModel by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            JalveZaViewModel::class.java,
            JalveZaState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            JalveZaViewModel::class.java.name
        )
    }

    /**
     * Order matters: setupPinButtons pairs these views with pinKeys by index.
     */
    private val pinButtonViews: List<View> by lazy {
        binding.inputPinCode.run {
            listOf(
                button1,
                button2,
                button3,
                button4,
                button5,
                button6,
                button7,
                button8,
                button9,
                button0,
                buttonDelete
            )
        }
    }

    private val dotImages: List<ImageView> by lazy {
        listOf(
            binding.dot1.pinRoundImage,
            binding.dot2.pinRoundImage,
            binding.dot3.pinRoundImage,
            binding.dot4.pinRoundImage
        )
    }

    // Order matches pinButtonViews: digits 1-9, 0, then delete.
    private val pinKeys: List<PinKey> by lazy { "1234567890".map { PinKey.Digit(it.toString()) }.plus(PinKey.Backspace) }

    private val interpolator by lazy { DampedSineInterpolator() }

    /**
     * The !! throws if the platform returns no Vibrator service.
     */
    private val vibrator by lazy { ContextCompat.getSystemService(this, Vibrator::class.java)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupPinButtons()
        observeState()
    }

    /**
     * zip pairs views and keys by position, so button0 at index 9 gets Digit("0") and buttonDelete
     * at index 10 gets Backspace; a view beyond the shorter list would get no listener.
     */
    private fun setupPinButtons() {
        pinButtonViews.zip(pinKeys)
            .forEach { (view, key) -> view.setOnClickListener { onPinKeyClick(key, view) } }
        binding.inputPinCode.buttonCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun onPinKeyClick(key: PinKey, view: View) {
        viewModel.buttonClick(key)
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    /**
     * onEach runs for each state the view model publishes, and the branch is chosen from
     * screenState alone.
     */
    private fun observeState() {
        viewModel.onEach { state ->
            when (val screenState = state.screenState) {
                JalveZaScreenState.Inputting -> updateDots(state.input.length)
                is JalveZaScreenState.InvalidPin -> showPinMessage(screenState.message)
                is JalveZaScreenState.ErrorDialog -> showErrorDialog(screenState.message)
                JalveZaScreenState.AccountNotConnected -> showAccountErrorDialog()
                JalveZaScreenState.CommonError -> toast(
                    R.string.base_error_common
                )
                JalveZaScreenState.Success -> {
                    // The typed digits are handed back as the screen's result.
                    closeWithResultForNavigator(state.input)
                }
            }
        }
    }

    /**
     * A dot is lit when its index is below the length, so length 2 lights dots 0 and 1; any length
     * of 4 or more lights all four.
     */
    private fun updateDots(pinLength: Int) = dotImages.forEachIndexed { index, imageView ->
        imageView.isActivated = index < pinLength
    }

    private fun showPinMessage(pinMessage: String) {
        binding.pinMessage.text = pinMessage
        playInputResetAnimation()
    }

    private fun showErrorDialog(messageId: String) {
        showSafely(
            standardDialog(
                DialogSpec.BizAccountLocked(messageId, { finish() })
            )
        )
        playInputResetAnimation()
    }

    private fun showAccountErrorDialog() {
        standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.biz_account_not_connected_dialog_title)
            message(R.string.taxi_callview_biz_error_dialog_invalid_account_message)
            positiveButton {
                text(R.string.base_confirm)
                onClick { finish() }
            }
        }.show()
        playInputResetAnimation()
    }

    private fun playInputResetAnimation() {
        // Clear goes through the same view model entry point as the keypad keys.
        viewModel.buttonClick(PinKey.Clear)
        // Shakes the dot row by animating it to an X offset of 200 with the damped sine curve; the
        // listener puts it back at 0 whether the animation ends or is cancelled.
        binding.dotContainer.animate().setInterpolator(interpolator)
            .translationX(200f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) = reset()

                override fun onAnimationEnd(animation: Animator) = reset()

                private fun reset() {
                    binding.dotContainer.translationX = 0f
                }
            })
        // Pattern: no delay, buzz 100 ms, pause 50 ms, buzz 100 ms; -1 plays it once without
        // repeating.
        vibrator.vibrate(longArrayOf(0L, 100L, 50L, 100L), -1)
    }

    /**
     * Left empty because the screen is updated from the onEach subscription in observeState.
     */
    override fun invalidate() {}
}
