/*
 * Binds the views of the older bike riding layout. These include the map container and its
 * floating buttons, a penalty background with its ConstraintLayout Group, and a pause tooltip.
 * There are also a stub for the home guide tooltip, the price, device code, hour, minute, battery
 * and distance texts, and the pause and guide containers. Only inflate creates an instance, and it
 * holds each child as a non-null field looked up once.
 */
package app.feature.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_riding (the older bike riding screen).
 */
class BikeActivityRidingBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val mapRiding: FrameLayout,
    val imageRidingCurrentLocation: ImageView,
    val imageRidingGuide: ImageView,
    val imageRidingClaim: ImageView,
    val bgRidingPenalty: View,
    val groupRidingPenalty: Group,
    val textRidingTooltipPause: TextView,
    val stubRidingGuidehomeTooltip: ViewStub,
    val imageRidingBikeProfile: ImageView,
    val textRidingPrice: TextView,
    val imageRidingDividerDeviceCode: ImageView,
    val textRidingDeviceCode: TextView,
    val textRidingDurationHour: TextView,
    val textRidingDurationColon: TextView,
    val textRidingDurationMin: TextView,
    val imageRidingBattery: ImageView,
    val textRidingBattery: TextView,
    val textRidingDistance: TextView,
    val viewRidingPause: LinearLayout,
    val frameRidingGuide: FrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BikeActivityRidingBinding {
            // No parent and no attaching, so the caller must add the root to a window or
            // container.
            val root = inflater.inflate(R.layout.bike_old_activity_riding, null, false)
            return BikeActivityRidingBinding(
                root,
                checkNotNull(root.findViewById<Toolbar>(R.id.toolbar)),
                checkNotNull(root.findViewById<FrameLayout>(R.id.map_riding)),
                checkNotNull(root.findViewById<ImageView>(R.id.image_riding_current_location)),
                checkNotNull(root.findViewById<ImageView>(R.id.image_riding_guide)),
                checkNotNull(root.findViewById<ImageView>(R.id.image_riding_claim)),
                checkNotNull(root.findViewById<View>(R.id.bg_riding_penalty)),
                checkNotNull(root.findViewById<Group>(R.id.group_riding_penalty)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_tooltip_pause)),
                checkNotNull(root.findViewById<ViewStub>(R.id.stub_riding_guidehome_tooltip)),
                checkNotNull(root.findViewById<ImageView>(R.id.image_riding_bike_profile)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_price)),
                checkNotNull(root.findViewById<ImageView>(R.id.image_riding_divider_device_code)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_device_code)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_duration_hour)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_duration_colon)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_duration_min)),
                checkNotNull(root.findViewById<ImageView>(R.id.image_riding_battery)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_battery)),
                checkNotNull(root.findViewById<TextView>(R.id.text_riding_distance)),
                checkNotNull(root.findViewById<LinearLayout>(R.id.view_riding_pause)),
                checkNotNull(root.findViewById<FrameLayout>(R.id.frame_riding_guide))
            )
        }
    }
}
