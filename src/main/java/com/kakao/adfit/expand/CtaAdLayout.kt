/*
 * Base for expandable ad views whose bottom panel is a call-to-action button, filled by finish()
 * from the view model read as an AdPlaybackListener.
 */
package com.kakao.adfit.expand

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button
import androidx.core.view.isVisible
import com.kakao.adfit.nativead.AdPlaybackListener
import com.kakao.adfit.nativead.Finishable

internal abstract class CtaAdLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ExpandableAdView(context, attrs, defStyleAttr), Finishable {

    override val bottomPanelLayout: Button
        get() = ctaButton

    override fun finish() {
        val ctaText = (viewModel as AdPlaybackListener?)?.getTitle()

        ctaButton.text = ctaText
        // A null or empty title, including when there is no view model, hides the button.
        ctaButton.isVisible = !ctaText.isNullOrEmpty()

        val drawable = ctaButton.background as GradientDrawable
        // The background must be a GradientDrawable; its color comes from getDuration(), or white
        // without a view model, and is drawn at alpha 230 of 255.
        val bgColor = (viewModel as AdPlaybackListener?)?.getDuration() ?: Color.rgb(255, 255, 255)
        drawable.setColor(bgColor)
        drawable.alpha = 230
    }

    protected abstract val ctaButton: Button
}
