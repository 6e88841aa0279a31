/*
 * Turns taxi trip states into Bitmap images for map markers: origin, destination, waypoint,
 * vehicle, distance and pickup pins. Most pins are built by filling a SimpleTextMarkerArg or
 * LabelledTextMarkerArg and handing it to getSimpleTextMarkerImage or getLabelledTextMarkerImage.
 * The others inflate a layout, set its text, rotation and visibility, and render it with
 * toNativeBitmap. Several of those renders are then rescaled by 2 divided by the screen density,
 * so the pixel size no longer depends on the device. The companion object holds the shared
 * helpers: drawable and color lookup per MarkerColor, the riding-location render, and the distance
 * label.
 */
package app.animation2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import app.keyboard.dpToPx
import app.map.marker.LabelColor
import app.map.marker.LabelledTextMarkerArg
import app.map.marker.MapType
import app.map.marker.MarkerColor
import app.map.marker.SimpleTextMarkerArg
import app.map.marker.getLabelledTextMarkerImage
import app.map.marker.getSimpleTextMarkerImage
import app.map.marker.scaleForTargetMap
import app.resources3.LayoutRes
import app.resources3.StringResourceIds
import app.resources3.ViewIds
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.binding.RidingLocationBinding
import app.taxi.binding.TaxiLocationDistanceBinding
import app.taxi.tiara.TimeFormatter
import app.ui.util.format
import app.ui.util.scale
import app.ui.util.toDurationStringForHoursMin
import app.ui.util.toNativeBitmap

/**
 * Every public method builds a new view or marker argument on each call, so no marker state is
 * kept between calls. The only field is the lazily created inflater.
 */
class TaxiMarkerFactory(
    private val activity: Activity,
) {
    /**
     * Only getTaxiRoutingMarkerImage uses this inflater. The other methods call
     * LayoutInflater.from(activity) themselves.
     */
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(activity)
    }

    fun getTaxiRoutingMarkerImage(): Bitmap {
        val view = inflater.inflate(LayoutRes.taxi_route_taxi_marker, null)
        return view.toNativeBitmap()
    }

    fun getRidingLocationPinImage(bitmap: Bitmap? = null): Bitmap {
        return activity.renderStartPinImage(bitmap)
    }

    /**
     * Unlike the inflated pins, this image is sized by scaleForTargetMap for the chosen map type,
     * not by the 2x density normalization.
     */
    fun getRidingLocationDistanceMaker(
        distance: String,
        targetMap: MapType = MapType.KAKAO_MAP,
    ): Bitmap {
        return createDistanceLabel(activity, distance)
            .toNativeBitmap()
            .scaleForTargetMap(activity, targetMap)
    }

    fun getDaOriginPinImage(
        bitmap: Bitmap? = null,
        appendArrow: Boolean = false,
    ): Bitmap {
        return getSimpleTextMarkerImage(
            activity = activity,
            arg = SimpleTextMarkerArg(
                content = TimeFormatter.getString(StringIds.map_pin_start),
                bgColor = MarkerColor.BLACK,
                appendArrow = appendArrow,
                customImage = bitmap,
            )
        )
    }

    /**
     * A duration of 0 picks the plain red finish pin. Any other value, negative ones included,
     * picks a labelled red pin that shows the arrival time.
     */
    fun getDaDestinationPinImage(
        bitmap: Bitmap? = null,
        appendArrow: Boolean = false,
        duration: Int = 0,
    ): Bitmap {
        // For example, duration 45 takes the else branch and the inner check below gives the "1
        // minute" text. Duration 3600 goes through toDurationStringForHoursMin instead.
        return if (duration == 0) {
            getSimpleTextMarkerImage(
                activity = activity,
                arg = SimpleTextMarkerArg(
                    content = TimeFormatter.getString(StringIds.map_pin_finish),
                    bgColor = MarkerColor.RED,
                    appendArrow = appendArrow,
                    customImage = bitmap
                )
            )
        } else {
            getLabelledTextMarkerImage(
                activity = activity,
                arg = LabelledTextMarkerArg(
                    labelText = TimeFormatter.getString(StringResourceIds.taxi_dispatched_waiting_pin_arrival_title),
                    content = format(
                        StringIds.base_format_duration,
                        activity,
                        "time" to if (duration < 60) {
                            format(StringIds.base_format_minute, activity, "minute" to 1)
                        } else {
                            duration.toDurationStringForHoursMin(activity)
                        }
                    ).toString(),
                    labelColor = LabelColor.RED,
                    appendArrow = appendArrow,
                    customImage = bitmap,
                )
            )
        }
    }

    /**
     * The content is the waypoint count put into a format string. No custom image is passed, so
     * the navy pin always shows text only.
     */
    fun getDaWayPointPinImage(
        appendArrow: Boolean = false,
        count: Int,
        isRiding: Boolean = false,
    ): Bitmap {
        return getSimpleTextMarkerImage(
            activity = activity,
            arg = SimpleTextMarkerArg(
                content = format(
                    StringResourceIds.taxi_reservation_waypoint_count,
                    activity,
                    "num" to count
                ).toString(),
                bgColor = MarkerColor.NAVY,
                appendArrow = appendArrow,
            )
        )
    }

    /**
     * estimatedTime picks one of three pins. A negative value gives a white message pin. Values
     * from 0 to 59 give a blue labelled pin with the departure text. 60 and above give a blue
     * labelled pin with a minute count.
     */
    fun getDaBackToBackTaxiPinImage(
        bitmap: Bitmap?,
        estimatedTime: Int
    ): Bitmap {
        return if (estimatedTime < 0) {
            getSimpleTextMarkerImage(
                activity = activity,
                arg = SimpleTextMarkerArg(
                    content = TimeFormatter.getString(StringResourceIds.taxi_waiting_back_to_back_pin_message_sub),
                    bgColor = MarkerColor.WHITE,
                    customImage = bitmap
                )
            )
        } else if (estimatedTime < 60) {
            getLabelledTextMarkerImage(
                activity = activity,
                arg = LabelledTextMarkerArg(
                    labelText = TimeFormatter.getString(StringResourceIds.taxi_waiting_back_to_back_pin_title_arrive),
                    content = TimeFormatter.getString(StringResourceIds.taxi_waiting_back_to_back_pin_departure),
                    labelColor = LabelColor.BLUE,
                    customImage = bitmap,
                )
            )
        } else {
            // The minute count uses integer division, so estimatedTime 150 shows 2 and 119 shows
            // 1.
            getLabelledTextMarkerImage(
                activity = activity,
                arg = LabelledTextMarkerArg(
                    labelText = TimeFormatter.getString(StringResourceIds.taxi_waiting_back_to_back_pin_title_arrive),
                    content = format(
                        StringResourceIds.taxi_pin_content_moving,
                        activity,
                        "minute" to estimatedTime / 60
                    ).toString(),
                    labelColor = LabelColor.BLUE,
                    customImage = bitmap,
                )
            )
        }
    }

    /**
     * Returns the rendered vehicle marker together with a vertical anchor offset. The caller gets
     * both values as one Pair.
     */
    fun getAfterDispatchTaxiMarker(
        angle: Float,
        estimatedTimeText: String,
        pinBitmap: Bitmap? = null,
        isDriving: Boolean,
    ): Pair<Bitmap, Float> {
        val view = LayoutInflater.from(activity).inflate(LayoutRes.taxi_after_dispatch_taxi_marker, null, false)
        // The vehicle image alone is rotated by angle, so the text bubble around it stays upright.
        val markerImg = view.findViewById<ImageView>(ViewIds.taxi_after_dispatch_vehicle)!!
            .apply { rotation = angle }
        val expectedPickupText = view.findViewById<TextView>(ViewIds.taxi_after_dispatch_text)!!
        expectedPickupText.text = estimatedTimeText

        // The pickup text is hidden when the text is empty or the vehicle is driving. For example,
        // a non-empty estimatedTimeText with isDriving true still hides the layout.
        val markerTextLayout = view.findViewById<View>(ViewIds.expected_pickup_text_layout)!!
            .apply {
                visibility = if (estimatedTimeText.isNotEmpty() && !isDriving) View.VISIBLE else View.GONE
            }

        // With a pin bitmap, the custom image container is made visible. Without one, the text
        // layout's top margin is set to zero.
        if (pinBitmap != null) {
            view.findViewById<ImageView>(ViewIds.taxi_custom_image)!!.apply {
                setImageBitmap(pinBitmap)
                view.findViewById<View>(ViewIds.taxi_custom_image_layout)!!.visibility = View.VISIBLE
            }
        } else {
            markerTextLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = activity.dpToPx(0)
            }
        }

        val rootBitmap = view.toNativeBitmap()
        // Normalize the rendered bitmap to a 2x pixel density
        val scale = 2f / activity.resources.displayMetrics.density
        // The offset is half the vehicle image's measured height after scaling. For example, a 90
        // px image at density 3.0 gives 90 × 0.667 / 2 = 30.
        val pinAnchorOffset = (markerImg.measuredHeight * ((2f / activity.resources.displayMetrics.density)) / 2f)

        // The width comes from the bitmap, but the height comes from the root view's measured
        // height. Both are multiplied by the same scale.
        return Bitmap.createScaledBitmap(
            rootBitmap,
            (rootBitmap.width * scale).toInt(),
            (view.measuredHeight * scale).toInt(),
            true
        ) to pinAnchorOffset
    }

    /**
     * Renders with this class's own inflated simple-text layout through renderMarker, not with
     * getSimpleTextMarkerImage like the Da pins.
     */
    fun getAfterDispatchDestinationPinImage(
        bitmap: Bitmap? = null,
    ): Bitmap {
        return renderMarker(
            markerArg = SimpleTextMarkerArg(
                content = TimeFormatter.getString(StringIds.map_pin_finish),
                bgColor = MarkerColor.RED,
                customImage = bitmap,
            )
        )
    }

    fun getAfterDispatchOriginPinImage(
        bitmap: Bitmap? = null,
    ): Bitmap {
        return renderMarker(
            markerArg = SimpleTextMarkerArg(
                content = TimeFormatter.getString(StringIds.map_pin_start),
                bgColor = MarkerColor.BLACK,
                customImage = bitmap,
            )
        )
    }

    /**
     * The vehicle image is rotated by angle. The expected-pickup text layout is shown only when
     * isFromConfirm is true, so the default call gives the bare vehicle.
     */
    fun getExpectedPickup(angle: Float, isFromConfirm: Boolean = false): Bitmap {
        val view = LayoutInflater.from(activity).inflate(LayoutRes.taxi_expected_pickup_marker, null, false)
        view.findViewById<ImageView>(ViewIds.vehicle)!!.rotation = angle
        view.findViewById<ConstraintLayout>(ViewIds.expected_pickup_text_layout)!!
            .apply {
                visibility = if (isFromConfirm) View.VISIBLE else View.GONE
            }
        val rootBitmap = view.toNativeBitmap()
        // Normalize the rendered bitmap to a 2x pixel density
        val scale = 2 / activity.resources.displayMetrics.density

        return Bitmap.createScaledBitmap(
            rootBitmap,
            (rootBitmap.width * scale).toInt(),
            (rootBitmap.height * scale).toInt(),
            true
        )
    }

    fun getFrequentMarkerImage(): Bitmap {
        return getSimpleTextMarkerImage(
            activity = activity,
            arg = SimpleTextMarkerArg(
                content = TimeFormatter.getString(StringResourceIds.taxi_frequently_location),
                bgColor = MarkerColor.BLUE,
                appendArrow = true,
            )
        )
    }

    /**
     * A plain pass-through to inflateMarkerBitmap, used by both after-dispatch pins.
     */
    private fun renderMarker(markerArg: SimpleTextMarkerArg): Bitmap {
        return inflateMarkerBitmap(markerArg)
    }

    /**
     * Builds a simple-text pin from its argument. The background and text color come from bgColor,
     * then the typeface and content are applied, an optional custom image is shown, and the result
     * is normalized to 2x density.
     */
    private fun inflateMarkerBitmap(markerArg: SimpleTextMarkerArg): Bitmap {
        val markerView: View = LayoutInflater.from(activity)
            .inflate(LayoutRes.taxi_map_marker_simple_text, null, false)

        // The background is always looked up with withCustomImage = false, so pins from this path
        // use the "_on" drawables even when a custom image is set.
        markerView.findViewById<LinearLayout>(ViewIds.ll_marker_container)!!
            .setBackgroundResource(markerArg.bgColor.getPinImageRes(withCustomImage = false))

        // The text color follows the background. The WHITE background gets neutral1 and every
        // other color gets white1, so the text stays readable on light and dark pins.
        markerView.findViewById<TextView>(ViewIds.tv_marker_text)!!.apply {
            setTextColor(
                ContextCompat.getColor(
                    markerView.context,
                    markerArg.bgColor.getMarkerTextColorRes()
                )
            )
            setTypeface(null, markerArg.typeface)
            text = markerArg.content
        }

        // Without a custom image, the container's top margin is set to zero, the same way the
        // other renderers here handle a missing image.
        if (markerArg.customImage != null) {
            markerView.findViewById<ImageView>(ViewIds.iv_custom_image)!!.apply {
                setImageBitmap(markerArg.customImage)
                visibility = View.VISIBLE
            }
        } else {
            markerView.findViewById<View>(ViewIds.ll_marker_container)!!
                .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = activity.dpToPx(dp = 0)
                }
        }

        val rootBitmap = markerView.toNativeBitmap()
        // Normalize the rendered bitmap to a 2x pixel density
        val scale = 2 / activity.resources.displayMetrics.density

        return Bitmap.createScaledBitmap(
            rootBitmap,
            (rootBitmap.width * scale).toInt(),
            (rootBitmap.height * scale).toInt(),
            true
        )
    }

    companion object {
        @DrawableRes
        private fun MarkerColor.getPinImageRes(withCustomImage: Boolean): Int {
            return if (withCustomImage) {
                when (this) {
                    MarkerColor.BLACK -> DrawableResources.im_pin_start_da
                    MarkerColor.RED -> DrawableResources.im_pin_end_da
                    MarkerColor.BLUE -> DrawableResources.im_pin_ing_da
                    MarkerColor.WHITE -> DrawableResources.im_pin_info_da
                    MarkerColor.NAVY -> DrawableResources.im_pin_stopover_da
                }
            } else {
                when (this) {
                    MarkerColor.BLACK -> DrawableResources.im_pin_start_on
                    MarkerColor.RED -> DrawableResources.im_pin_end_on
                    MarkerColor.BLUE -> DrawableResources.im_pin_ing_on
                    MarkerColor.WHITE -> DrawableResources.im_pin_info_on
                    MarkerColor.NAVY -> DrawableResources.im_pin_stopover_on
                }
            }
        }

        @ColorRes
        private fun MarkerColor.getMarkerTextColorRes(): Int {
            return when (this) {
                MarkerColor.BLACK -> ColorResources.white1
                MarkerColor.RED -> ColorResources.white1
                MarkerColor.BLUE -> ColorResources.white1
                MarkerColor.WHITE -> ColorResources.neutral1
                MarkerColor.NAVY -> ColorResources.white1
            }
        }

        /**
         * Only customImage is read from markerArg here. The text and background come from the
         * riding-location layout itself.
         */
        private fun Activity.renderRidingLocationMarker(markerArg: SimpleTextMarkerArg): Bitmap {
            val markerView = LayoutInflater.from(this)
                .inflate(LayoutRes.taxi_riding_location_layout, null, false)
            val binding = RidingLocationBinding.bind(markerView)

            val pinImage = markerArg.customImage

            // These local extensions keep the two layout cases next to the binding they change.
            // The image case shows the image container, and the basic case sets the text layout's
            // top margin to zero.
            fun RidingLocationBinding.showImageMarker(customImage: Bitmap) {
                ridingLocationImageLayout.visibility = View.VISIBLE
                ridingLocationImage.setImageBitmap(customImage)
            }

            fun RidingLocationBinding.showBasicMarker() {
                ridingLocationTextLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = this@renderRidingLocationMarker.dpToPx(0)
                }
            }

            if (pinImage != null) {
                // The custom image is shrunk or enlarged by scalePinImage before it is shown, then
                // the whole view is normalized to 2x density below.
                binding.showImageMarker(pinImage.scalePinImage(this))
            } else {
                binding.showBasicMarker()
            }

            val rootBitmap = markerView.toNativeBitmap()
            // Normalize the rendered bitmap to a 2x pixel density
            val scale = 2 / resources.displayMetrics.density

            return Bitmap.createScaledBitmap(
                rootBitmap,
                (rootBitmap.width * scale).toInt(),
                (rootBitmap.height * scale).toInt(),
                true
            )
        }

        /**
         * Inflates the distance layout into a new ConstraintLayout and sets its text. The caller
         * renders the view it gets back.
         */
        private fun createDistanceLabel(activity: Activity, distance: String): View {
            val context = activity
            val rootView = ConstraintLayout(context, null)

            // Because rootView is passed as the parent, View.inflate attaches the layout to it and
            // returns the root. The binding is then bound from that returned view.
            val binding: TaxiLocationDistanceBinding = View
                .inflate(rootView.context, LayoutRes.taxi_location_distance_layout, rootView)
                .let(TaxiLocationDistanceBinding::bind)

            binding.taxiLocationDistanceText.text = distance

            return rootView
        }

        private fun Bitmap.scalePinImage(context: Context): Bitmap {
            // The factor grows with density. For example, at density 3.0 the image is scaled by
            // 1.32, and at 2.0 by 0.88.
            return this.scale(context.resources.displayMetrics.density * 0.44f)
        }

        /**
         * Builds a black start pin argument with the optional custom image and renders it through
         * renderRidingLocationMarker.
         */
        private fun Activity.renderStartPinImage(customImage: Bitmap?, targetMap: MapType = MapType.KAKAO_MAP): Bitmap {
            return this.renderRidingLocationMarker(
                SimpleTextMarkerArg(
                    content = TimeFormatter.getString(StringIds.map_pin_start),
                    bgColor = MarkerColor.BLACK,
                    customImage = customImage,
                )
            )
        }
    }
}
