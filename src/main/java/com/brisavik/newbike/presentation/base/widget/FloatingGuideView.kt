/*
 * Shows a guide banner whose Lottie animation, message and text weight are picked by setGuideType,
 * which then starts the animation. Nothing is set at construction, so setGuideType must be called
 * before the view shows a guide. It can be called again to switch types.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding4.SearchDestinationGuideBinding
import app.bike.res.BikeStringIds
import app.bike.res.RawResources
import app.ui.util.applyYellow

class FloatingGuideView : ConstraintLayout {
    enum class GuideType {
        NORMAL, PARKING_ZONE
    }

    private val binding = SearchDestinationGuideBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    fun setGuideType(guideType: GuideType) = with(binding) {
        when (guideType) {
            GuideType.NORMAL -> {
                lottieAnimation.setAnimation(RawResources.animation_bike_destination_search_guide_no_bg)
                text.text = context.getString(BikeStringIds.bike_destination_guide_message)
                // Typeface.create with NORMAL derives a non-bold face from the current one;
                // passing the current typeface straight to setTypeface with NORMAL could keep the
                // bold face set by PARKING_ZONE.
                text.setTypeface(Typeface.create(text.typeface, Typeface.NORMAL), Typeface.NORMAL)
            }
            GuideType.PARKING_ZONE -> {
                lottieAnimation.setAnimation(RawResources.animation_bike_parking_zone_coin)
                text.text = context.getString(BikeStringIds.bike_parking_zone_benefit_ride).applyYellow(context)
                text.setTypeface(text.typeface, Typeface.BOLD)
            }
        }

        // This is played after both branches, so switching type restarts the newly set animation.
        lottieAnimation.playAnimation()
    }
}
