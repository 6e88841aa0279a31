/*
 * Shows a short message over the layout and hides it on a timer. Both show overloads set the text
 * and background, then call showAndScheduleHide. That method plays the show animation and launches
 * the delayed hide in the view tree's lifecycle scope. It keeps that Job in hideJob, so a newer
 * call cancels the older hide.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding4.HomeToastBinding
import app.bike.res.AnimResources
import app.bike.res.DrawableResources
import app.rx.gone
import app.rx.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BikeToastView : ConstraintLayout {
    private val binding = HomeToastBinding.inflate(LayoutInflater.from(context), this, true)

    private var hideJob: Job? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun showAndScheduleHide() {
        // Cancelling here restarts the timer: a second message shown 1.5 s after the first is
        // hidden at 4.0 s, not at 2.5 s by the first job.
        hideJob?.cancel()

        binding.textMessage.visible()
        startAnimation(AnimationUtils.loadAnimation(context, AnimResources.bike_home_anim_toast_show))

        // Hides the message after 2 seconds, once the hide animation has played
        hideJob = this@BikeToastView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // Without a lifecycle owner in the view tree this block never launches, hideJob stays
            // null and the text stays visible.
            delay(2000)
            startAnimation(AnimationUtils.loadAnimation(context, AnimResources.bike_home_anim_toast_hide))
            delay(500)
            binding.textMessage.gone()

            hideJob = null
        }
    }

    fun show(message: String, drawableId: Int = DrawableResources.bike_common_shape_toast_bg_neutral2) {
        binding.textMessage.text = message
        binding.textMessage.setBackgroundResource(drawableId)

        showAndScheduleHide()
    }

    fun show(stringId: Int, drawableId: Int = DrawableResources.bike_common_shape_toast_bg_neutral2) {
        binding.textMessage.text = context.getString(stringId)
        binding.textMessage.setBackgroundResource(drawableId)

        showAndScheduleHide()
    }

}
