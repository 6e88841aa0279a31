/*
 * A toast-style message view that shows a text label with an entry animation and hides it again
 * after a delay. show sets the message and background, then showToast makes the label visible.
 * showToast also launches a coroutine in the view tree's lifecycle scope that waits 2000 ms, plays
 * the hide animation, waits 500 ms for it to run, then hides the label. hideJob holds that pending
 * coroutine so that a later show or hide can cancel it.
 */
package com.kakao.galnemex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.databinding4.CustomToastBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import res.AnimResources
import res.WidgetDrawables
import app.rx.gone
import app.rx.visible

class CustomToast : ConstraintLayout {
    private val binding: CustomToastBinding

    private var hideJob: Job? = null

    constructor(context: Context) : super(context) {
        binding = CustomToastBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        binding = CustomToastBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        binding = CustomToastBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun showToast() {
        // Cancelling first means a repeated show restarts the full 2000 ms timer, so the earlier
        // coroutine does not hide the new message.
        hideJob?.cancel()

        binding.textMessage.visible()
        this.startAnimation(AnimationUtils.loadAnimation(context, AnimResources.custom_toast_show))

        // Null when the view has no lifecycle owner; the label then stays visible until hide is
        // called.
        hideJob =
            this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                delay(2000)
                this@CustomToast.startAnimation(AnimationUtils.loadAnimation(context, AnimResources.custom_toast_hide))
                delay(500)
                binding.textMessage.gone()
                hideJob = null
            }
    }

    fun hide() {
        hideJob?.cancel()
        this.startAnimation(AnimationUtils.loadAnimation(context, AnimResources.custom_toast_hide))
        // The label is hidden at once, while the hide animation starts on the whole layout.
        binding.textMessage.visibility = View.GONE
        hideJob = null
    }

    fun show(
        message: String,
        drawableId: Int = WidgetDrawables.shape_neutral2_rounded8_corners_background,
    ) {
        binding.textMessage.text = message
        // The background is replaced on each call, so omitting drawableId restores the default
        // rather than keeping the last one used.
        binding.textMessage.setBackgroundResource(drawableId)

        showToast()
    }

    fun show(
        @StringRes stringId: Int,
        @DrawableRes drawableId: Int = WidgetDrawables.shape_neutral2_rounded8_corners_background,
    ) {
        binding.textMessage.text = context.getString(stringId)
        binding.textMessage.setBackgroundResource(drawableId)

        showToast()
    }
}
