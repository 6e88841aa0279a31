/*
 * A borderless, transparent card with rounded corners that inflates a banner layout into itself
 * and exposes the banner's image view, plus slide animations for that image. All three
 * constructors apply the same look, so it is the same whether the view is built in code or from
 * XML.
 */
package com.kakao.t.library.promotion.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.promotion.resources.AnimIds
import app.promotion.banner.PromotionBannerBinding
import app.promotion.resources.LayoutIds
import app.keyboard.dpToPx

class PromotionBannerContainer : CardView {
    /**
     * The layout is attached directly to this card. This initializer runs before each constructor
     * body, so setupAppearance always runs after the layout is inflated.
     */
    private val binding = PromotionBannerBinding.bind(LayoutInflater.from(context).inflate(LayoutIds.promotion_banner_container, this, true))

    constructor(context: Context) : super(context) {
        setupAppearance()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupAppearance()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupAppearance()
    }

    private fun setupAppearance() {
        cardElevation = 0f
        // Converts the 8dp radius to pixels for the current screen density.
        radius = context.dpToPx(8).toFloat()
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    fun getImageView(): ImageView {
        return binding.ivBanner
    }

    /**
     * Only plays the animation on the image and does not change its visibility. A fresh animation
     * is loaded on every call.
     */
    fun startHideImageAnimation() {
        val animation = AnimationUtils.loadAnimation(context, AnimIds.top_to_bottom)
        getImageView().startAnimation(animation)
    }

    fun startShowImageAnimation() {
        val animation = AnimationUtils.loadAnimation(context, AnimIds.bottom_to_top)
        getImageView().startAnimation(animation)
    }
}
