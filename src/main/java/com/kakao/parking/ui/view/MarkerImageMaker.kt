/*
 * Builds map-pin bitmaps that show a minute count, or "P" when there is no time. A single inflated
 * layout is restyled on each call, then measured and converted into a Bitmap. Two methods share
 * those views: getTimeMarkerImage gives the normal pin and getTimeMarkerFocusImage the focused
 * pin. Both style by partnership, pickable and on-site-only flags. Because the views are reused,
 * each method sets the background, text colour, icon and text on every path before it renders.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.kakao.parking.R
import com.kakao.parking.databinding.ParkingMarkerTimesViewBinding
import com.kakao.t.library.common.util.text.format
import app.rx.gone
import common.view.toNativeBitmap
import app.rx.visible

@Deprecated(message = "MarkerImageMaker is deprecated. Use MarkerGenerator instead")
class MarkerImageMaker
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    // Inflated once and attached to this layout. Every call mutates the same views, so a style
    // left over from an earlier call would leak into the next bitmap unless it is set again.
    private val binding: ParkingMarkerTimesViewBinding = ParkingMarkerTimesViewBinding.inflate(LayoutInflater.from(context),
            this, true)

    // For partnership lots, pickable or isOnlyOnSite selects the enabled background and icon.
    // Example: time=5, pickable=false, isOnlyOnSite=false gives the dimmed background, neutral4
    // text and the disabled_01 icon shown beside the minute text. A null time hides the icon and
    // shows "P" in neutral1. Non-partnership pins are always dimmed with no icon, and the text is
    // neutral1 for null time and neutral2 otherwise.
    fun getTimeMarkerImage(time: Int?, pickable: Boolean = true, isPartnership: Boolean, isOnlyOnSite: Boolean): Bitmap {
        with(binding) {
            if (isPartnership) {
                rlMarkerTime.setBackgroundResource(if(pickable || isOnlyOnSite)
                    R.drawable.im_pin_num_off else R.drawable.im_pin_num_off_dimmed)
                tvTime.setTextColor(ContextCompat.getColor(context,
                        if (!pickable && time != null && !isOnlyOnSite) R.color.neutral4 else R.color.neutral1))
                imgTimeMarker.run {
                    if (time != null) {
                        setImageResource(if(pickable || isOnlyOnSite) R.drawable.ic_24_t_enabled else R.drawable.ic_24_t_disabled_01)
                        visible()
                    } else {
                        gone()
                    }
                }
                // The minute value is filled into the string resource through the "minute" key;
                // with no time, "P" is shown.
                tvTime.text = (if (time != null) context.getString(R.string.parking_recommend_min_unselected).format("minute" to time) else "P")

                // Wrap-content params are set before measuring, so the pin is sized by its content
                // and not by any earlier params.
                this@MarkerImageMaker.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                rlMarkerTime.setBackgroundResource(R.drawable.im_pin_num_off_dimmed)
                tvTime.setTextColor(ContextCompat.getColor(context,
                        if (time == null) R.color.neutral1 else R.color.neutral2))
                imgTimeMarker.gone()
                tvTime.text = (if (time != null) context.getString(R.string.parking_recommend_min_unselected).format("minute" to time) else "P")

                this@MarkerImageMaker.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            root.run {
                // With UNSPECIFIED specs the root takes its natural content size before it is
                // turned into a bitmap. The return inside run exits getTimeMarkerImage itself.
                measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                return toNativeBitmap()
            }
        }
    }

    // The focused variant always uses the im_pin_num_on background and white text shades. Example:
    // a partnership lot with time=10, pickable=false and isOnlyOnSite=false gives white3 text and
    // the disabled_02 icon. With pickable=true it gives white1 text and the pressed icon.
    // Non-partnership pins hide the icon and use white1 for null time and white2 otherwise.
    fun getTimeMarkerFocusImage(time: Int?, pickable: Boolean = true, isPartnership: Boolean, isOnlyOnSite: Boolean): Bitmap {
        with(binding) {
            rlMarkerTime.setBackgroundResource(R.drawable.im_pin_num_on)
            if (isPartnership) {
                tvTime.setTextColor(ContextCompat.getColor(context,
                        if (!pickable && time != null && !isOnlyOnSite) R.color.white3 else R.color.white1))
                imgTimeMarker.run {
                    if (time != null) {
                        setImageResource(if (pickable || isOnlyOnSite) R.drawable.ic_24_t_pressed
                            else R.drawable.ic_24_t_disabled_02)
                        visible()
                    } else {
                        gone()
                    }
                }

                tvTime.text = (if (time != null) context.getString(R.string.parking_recommend_min_unselected).format("minute" to time) else "P")

                this@MarkerImageMaker.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                tvTime.setTextColor(ContextCompat.getColor(context,
                        if (time == null) R.color.white1 else R.color.white2))

                imgTimeMarker.gone()

                tvTime.text = (if (time != null) context.getString(R.string.parking_recommend_min_unselected).format("minute" to time) else "P")

                this@MarkerImageMaker.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // Same measure-then-render step as in getTimeMarkerImage, after all views have been
            // restyled for focus.
            root.run {
                measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                return toNativeBitmap()
            }
        }
    }
}
