/*
 * Animates each banner's key visual as pages move through the pager. A page settling at position 0
 * after a selection slides its image in from the right while fading it in, then starts a Lottie
 * animation 800 ms later if the banner has one. Pages that move away end a running slide, and
 * pages far off-center are hidden.
 */
package com.kakao.t.presentation.view.activity.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.kakao.taxi.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 홈 배너 스와이프 애니메이션 구현
 */
class BannerPageTransformer constructor(val pager: ViewPager2, val fragment: HomeFragment) :
    ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        var keyVisualWrapper: ConstraintLayout
        var keyVisualImage: AppCompatImageView?

        if (position == 0F) {
            // Runs only for the page tagged with the current item, and only once per selection,
            // because bannerAnimationPending is cleared right after.
            if (pager.currentItem != (page.tag as? Int) ?: -1 || !fragment.bannerAnimationPending) {
                return
            }

            fragment.bannerAnimationPending = false
            keyVisualImage = page.findViewById(R.id.banner_keyvisual_image)
            keyVisualWrapper = page.findViewById<ConstraintLayout>(R.id.home_banner_info_container)!!

            // The image starts offset by 8% of the info container's width and slides to 0; for
            // example, a 500 px wide container gives a 40 px start.
            val main = ObjectAnimator.ofFloat(
                keyVisualImage,
                View.TRANSLATION_X,
                keyVisualWrapper.measuredWidth * .08f, 0f
            )
            val sub = ObjectAnimator.ofFloat(
                page.findViewById(R.id.banner_keyvisual_image),
                View.ALPHA,
                0f,
                1f
            )
            // Both animators wait 300 ms and then run together for 400 ms.
            val anim = AnimatorSet().apply {
                playTogether(main, sub)
                startDelay = 300L
                duration = 400L
            }

            fragment.keyVisualAnimator.play(anim)
            fragment.keyVisualAnimator.start()

            // There is no Lottie playback without banners or when the current banner's
            // lottie_img_url is empty.
            if (fragment.homeBannerPagerAdapter.homeBanners.isEmpty()
                || fragment.homeBannerPagerAdapter.homeBanners[fragment.homeBannerPagerAdapter.getRealPosition(
                    pager.currentItem
                )].lottie_img_url.isEmpty()
            ) {
                return
            }

            with(fragment) {
                Observable.just(Unit)
                    .delay(800, TimeUnit.MILLISECONDS)
                    .observeOn(fragment.mainScheduler)
                    .subscribe(PageAnimationStarter(page))
                    .bind()
            }
        } else if (position > 0F || position < 0F) {
            // If the current page moves while the slide is running, end the slide and force the
            // image fully opaque.
            if (pager.currentItem == (page.tag as? Int ?: -1) && fragment.keyVisualAnimator.isStarted) {
                keyVisualImage = page.findViewById(R.id.banner_keyvisual_image)
                keyVisualImage!!.alpha = 1F
                fragment.keyVisualAnimator.end()
            }

            // Pages more than 0.8 of a page off-center get both the key visual and the Lottie view
            // set to transparent.
            if (position < -.8F || position > .8F) {
                keyVisualImage = page.findViewById(R.id.banner_keyvisual_image)
                keyVisualImage!!.alpha = 0F

                val lottieImage: LottieAnimationView = page.findViewById<LottieAnimationView>(R.id.animation_image)!!
                lottieImage.alpha = 0F
            }
        }
    }
}
