/*
 * Runs on the main scheduler after BannerPageTransformer's 800 ms delay, restoring the Lottie
 * view's alpha that the transformer may have zeroed and then starting playback.
 */
package com.kakao.t.presentation.view.activity.home

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.kakao.taxi.R
import io.reactivex.functions.Consumer
import kotlin.Unit

class PageAnimationStarter constructor(private val page: View) : Consumer<Unit> {

    override fun accept(ok: Unit) {
        page.findViewById<LottieAnimationView>(R.id.animation_image)!!.alpha = 1F
        page.findViewById<LottieAnimationView>(R.id.animation_image)!!.playAnimation()
    }
}
