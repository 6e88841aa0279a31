/*
 * Shows a two-message banner on a TextView tied to an entry animation. The first string appears
 * when the entry starts. It is replaced by a second string 1.5 s after the entry ends. At 3 s the
 * banner slides out to the top and is hidden.
 */
package com.kakao.parking.ui

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.rx.gone
import app.rx.visible
import com.kakao.taxi.R.anim as AnimResources
import com.kakao.taxi.R.string as StringResources

class ToastTextAnimationListener(
	private val textView: TextView,
	private val activity: PickedOrInUseActivity) : Animation.AnimationListener {
	override fun onAnimationRepeat(animation: Animation?) {}

	/**
	 * Both delays count from the entry's end. If the entry ends at 0 ms, the text changes at 1500
	 * ms and the slide-out starts at 3000 ms, so the second message stays about 1.5 s. The swap is
	 * posted through the binding's tvToast view but writes to textView.
	 */
	override fun onAnimationEnd(animation: Animation?) {
		activity.binding.tvToast.postDelayed({
			textView.text = activity.getString(StringResources.parking_toast_onsite_pick_start)
		}, 1500)
		textView.postDelayed({
			textView.startAnimation(
				AnimationUtils.loadAnimation(activity, AnimResources.slide_out_to_top)
					.apply {
						this.setAnimationListener(object : Animation.AnimationListener {
							// The view is hidden only after the slide-out completes.
							override fun onAnimationEnd(slideOutAnimation: Animation?) =
								textView.gone()

							override fun onAnimationRepeat(slideOutAnimation: Animation?) {}
							override fun onAnimationStart(slideOutAnimation: Animation?) {}
						})
					}
			)
		}, 3000)
	}


	override fun onAnimationStart(animation: Animation?) {
		// The view is made visible as the entry animation begins.
		textView.text = activity.getString(StringResources.parking_toast_picked_1)
		textView.visible()
	}

}
