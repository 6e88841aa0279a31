/*
 * Builds its layout in code, with no XML: a square image on the left and a vertical column of
 * title over subtitle filling the rest of the row. setPromotion fills these views and can be
 * called again to replace both the content and the click handler.
 */
package com.kakao.t.presentation.home.tabs.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics2.AnalyticsAdapter
import app.home.promotion.HomeTopPromotion
import coil.load

/**
 * Promotion strip at the top of the home main tab: image, title and optional subtitle; a tap
 * opens the promotion's landing URL.
 */
class TopPromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val image = ImageView(context)
    private val title = TextView(context)
    private val subTitle = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Converts 40 density-independent pixels to pixels and truncates, e.g. 120 px at density
        // 3.
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(image, LayoutParams(size, size))
        // Width 0 with weight 1 lets the text column take all the width the image leaves.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(subTitle)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setPromotion(promotion: HomeTopPromotion, analytics: AnalyticsAdapter, onClick: (String) -> Unit) {
        image.load(promotion.imageUrl)
        title.text = promotion.title
        subTitle.text = promotion.subTitle
        // A null or empty subtitle is removed from the layout so it takes no space.
        subTitle.visibility = if (promotion.subTitle.isNullOrEmpty()) GONE else VISIBLE
        // Each call replaces the earlier listener, and the handler gets only the landing URL.
        setOnClickListener {
            onClick(promotion.landingUrl)
        }
    }
}
