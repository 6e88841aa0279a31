/*
 * Drives a banner on a TextView around an entry animation. When the entry starts, the text is set
 * and shown. Four seconds after it ends, a slide-out-to-top animation runs, and then the view is
 * hidden. The caller must attach this listener to the entry animation.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.rx.gone
import app.rx.visible
import com.kakao.taxi.R

class PickedTextAnimationListener(
	private val textView: TextView,
	private val activity: PickedOrInUseActivity,
	private val text: String) : Animation.AnimationListener {
	override fun onAnimationRepeat(animation: Animation?) {}

	/**
	 * Example: if the entry ends at 10.0 s, the slide-out starts at 14.0 s, and the view is hidden
	 * only when that slide-out ends.
	 */
	override fun onAnimationEnd(animation: Animation?) {
		textView.postDelayed({
			textView.startAnimation(
				AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top)
					.apply {
						this.setAnimationListener(object : Animation.AnimationListener{
							// Hiding waits for the slide-out to finish so the view is not removed
							// mid-animation.
							override fun onAnimationEnd(slideOutAnimation: Animation?) =
								textView.gone()
							override fun onAnimationRepeat(slideOutAnimation: Animation?) {}
							override fun onAnimationStart(slideOutAnimation: Animation?) {}
						})
					}
			)
		}, 4000)
	}

	override fun onAnimationStart(animation: Animation?) {
		textView.text = text
		textView.visible()
	}
}
