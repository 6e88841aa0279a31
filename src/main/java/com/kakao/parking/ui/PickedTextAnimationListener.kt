package com.kakao.parking.ui

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.kakao.parking.AnimResources

class PickedTextAnimationListener(
	private val textView: TextView,
	private val activity: PickedOrInUseActivity,
	private val text: String) : Animation.AnimationListener {
	override fun onAnimationRepeat(p0: Animation?) {}

	override fun onAnimationEnd(p0: Animation?) {
		// Once the entry animation ends, the text stays shown for 4000 ms. It then slides out to
		// the top and is hidden when that ends.
		textView.postDelayed({
			textView.startAnimation(
				AnimationUtils.loadAnimation(activity, AnimResources.slide_out_to_top)
					.apply {
						this.setAnimationListener(object : Animation.AnimationListener{
							override fun onAnimationEnd(p0: Animation?) =
								f.d.b.gone(textView)
							override fun onAnimationRepeat(p0: Animation?) {}
							override fun onAnimationStart(p0: Animation?) {}
						})
					}
			)
		}, 4000)
	}

	/**
	 * The text is set and made visible as the entry animation begins, so it shows while sliding
	 * in.
	 */
	override fun onAnimationStart(p0: Animation?) {
		textView.text = text
		f.d.b.visible(textView)
	}
}
