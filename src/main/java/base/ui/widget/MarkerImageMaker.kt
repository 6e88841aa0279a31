/*
 * Builds map marker pictures by inflating small marker layouts in code and filling in their text,
 * pin background and optional custom picture. The filled layout is then either turned into a
 * Bitmap through toNativeBitmap or handed back as a live View. One-line markers use
 * SingleMarkerLayout, two-line markers use DoubleMarkerLayout, and the ordinal stop marker is a
 * plain inflated TextView. When a custom picture is given, the bitmap builders show it in
 * iv_custom_image, and one-line markers switch to a different pin background. The View builders
 * share createMarkerView, which alone uses the constructor's padding choice and scales the view by
 * screen density.
 */
package base.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.kakao.t.k.res.CallCreateStatus
import com.kakao.t.k.res.Coupon2
import com.kakao.t.k.res.CouponItem
import com.kakao.t.k.res.Palette
import com.kakao.t.k.res.ResourceIds
import app.ui.util.toNativeBitmap

class MarkerImageMaker(
    val context: Context,
    withPadding: Boolean = true,
) {
    /**
     * Bottom padding in pixels for ll_marker, used only in createMarkerView; withPadding false
     * gives 0, which replaces whatever bottom padding the layout itself declares.
     */
    private val padding = if (withPadding) 92 else 0

    open class NoStyleInflaterableLinearLayout(
        context: Context?,
        attrs: AttributeSet?,
        layoutRes: Int,
    ) : LinearLayout(context, attrs) {

        init {
            // Inflating with this as parent and attaching attaches the layout's children directly
            // to this LinearLayout, so requireViewById on the instance finds them; each subclass
            // picks the layout through layoutRes.
            inflate(context, layoutRes, this)
        }
    }

    private class SingleMarkerLayout(context: Context) :
        NoStyleInflaterableLinearLayout(context, null, CallCreateStatus.base_map_single_marker)

    private class DoubleMarkerLayout(context: Context) :
        NoStyleInflaterableLinearLayout(context, null, CallCreateStatus.base_map_double_marker)

    enum class MarkerColor {
        BLUE, RED, BLACK,
    }

    fun getDoubleMarkerImage(
        @StringRes title: Int,
        @StringRes content: Int,
        color: MarkerColor = MarkerColor.BLUE,
        customImage: Bitmap? = null
    ): Bitmap {
        // Resolves both string resources through the context and reuses the String overload, so
        // both overloads produce the same picture for the same text.
        return getDoubleMarkerImage(
            title = context.getString(title),
            content = context.getString(content),
            color = color,
            customImage = customImage
        )
    }

    fun getDoubleMarkerImage(
        title: String,
        content: String,
        color: MarkerColor = MarkerColor.BLUE,
        customImage: Bitmap? = null,
    ): Bitmap {
        val marker = DoubleMarkerLayout(context).apply {
            requireViewById<TextView>(Coupon2.tv_marker_title).also { tv ->
                tv.text = title
                // The title background follows color; the when covers all three values, so a new
                // MarkerColor needs a branch here.
                tv.setBackgroundResource(when (color) {
                    MarkerColor.BLUE -> CouponItem.im_pin_textblue_on
                    MarkerColor.RED -> CouponItem.im_pin_textred_on
                    MarkerColor.BLACK -> CouponItem.im_pin_text_on
                })
            }

            requireViewById<TextView>(Coupon2.tv_marker_content).text = content

            // With a custom picture the neck image is hidden and the picture shown in its place;
            // without one the layout's default visibility is kept. Unlike the one-line markers,
            // the title background does not change here.
            if (customImage != null) {
                requireViewById<ImageView>(Coupon2.iv_neck).isVisible = false

                requireViewById<ImageView>(Coupon2.iv_custom_image).also { iv ->
                    iv.isVisible = true
                    iv.setImageBitmap(customImage)
                }
            }
        }
        return marker.toNativeBitmap()
    }

    fun getFavoriteMarkerView(): View {
        return createMarkerView(
            backgroundRes = CouponItem.base_pin_end,
            textRes = ResourceIds.base_general_set,
        )
    }

    fun getFinishMarkerImage(content: String? = null, customImage: Bitmap? = null): Bitmap {
        // A non-null content turns the finish marker into a red two-line marker with the finish
        // title above content, and customImage is passed along; null keeps the one-line form
        // below.
        if (content != null) {
            return getDoubleMarkerImage(
                title = context.getString(ResourceIds.map_pin_finish),
                content = content,
                color = MarkerColor.RED,
                customImage = customImage
            )
        }

        val marker = SingleMarkerLayout(context).apply {
            requireViewById<TextView>(Coupon2.tv_marker_text).also { tv ->
                tv.setBackgroundResource(
                    if (customImage != null) CouponItem.im_pin_end_da else CouponItem.im_pin_end_on
                )
                tv.text = context.getString(ResourceIds.map_pin_finish)
            }

            if (customImage != null) {
                requireViewById<ImageView>(Coupon2.iv_custom_image).also { iv ->
                    iv.isVisible = true
                    iv.setImageBitmap(customImage)
                }
            }
        }
        return marker.toNativeBitmap()
    }

    fun getFinishMarkerView(): View {
        return createMarkerView(
            backgroundRes = CouponItem.base_pin_end,
            textRes = ResourceIds.map_pin_finish
        )
    }

    @SuppressLint("InflateParams")
    fun getOrdinalStopMarkerImage(order: Int): Bitmap {
        // Inflating with a null root and attachToRoot false returns the layout's root itself,
        // which must be a TextView or the cast throws ClassCastException. For example, order 3
        // shows the text "3".
        val marker = LayoutInflater.from(context).inflate(
            CallCreateStatus.base_map_ordinal_stop_marker,
            null,
            false,
        ) as TextView

        marker.text = order.toString()
        return marker.toNativeBitmap()
    }

    /**
     * 네이티브에서 Marker 이미지 생성
     */
    fun getSingleMarkerImage(
        @StringRes content: Int,
        contentColor: Int = Palette.b1,
        background: Int = CouponItem.im_pin_text01_on,
        customImage: Bitmap? = null
    ): Bitmap {
        // contentColor is a color resource id resolved through ContextCompat, not a color value; a
        // custom picture overrides background with im_pin_text01_da.
        val marker = SingleMarkerLayout(context).apply {
            requireViewById<TextView>(Coupon2.tv_marker_text).also { tv ->
                tv.setBackgroundResource(if (customImage != null) {
                    CouponItem.im_pin_text01_da
                } else {
                    background
                })

                tv.setTextColor(ContextCompat.getColor(context, contentColor))
                tv.text = context.getString(content)
            }

            if (customImage != null) {
                requireViewById<ImageView>(Coupon2.iv_custom_image).also { iv ->
                    iv.isVisible = true
                    iv.setImageBitmap(customImage)
                }
            }
        }
        return marker.toNativeBitmap()
    }

    fun getStartMarkerImage(customImage: Bitmap? = null): Bitmap {
        // Same steps as the finish marker without content: the background switches to the _da
        // variant when customImage is present, and the text is always the start label.
        val marker = SingleMarkerLayout(context).apply {
            requireViewById<TextView>(Coupon2.tv_marker_text).also { tv ->
                tv.setBackgroundResource(if (customImage != null) {
                    CouponItem.im_pin_start_da
                } else {
                    CouponItem.im_pin_start_on
                })

                tv.text = context.getString(ResourceIds.map_pin_start)
            }

            if (customImage != null) {
                requireViewById<ImageView>(Coupon2.iv_custom_image).also { iv ->
                    iv.isVisible = true
                    iv.setImageBitmap(customImage)
                }
            }
        }

        return marker.toNativeBitmap()
    }

    fun getStartMarkerView(): View {
        return createMarkerView(
            backgroundRes = CouponItem.base_pin_start,
            textRes = ResourceIds.map_pin_start
        )
    }

    fun getStopMarkerView(): View {
        return createMarkerView(
            backgroundRes = CouponItem.base_pin_end,
            textRes = ResourceIds.base_search_stop_point
        )
    }

    /**
     * Returns an unattached view that callers receive as View and must measure or place
     * themselves; requireViewById throws if the layout lacks tv_marker_text or ll_marker.
     */
    private fun createMarkerView(
        @DrawableRes backgroundRes: Int,
        @StringRes textRes: Int
    ): SingleMarkerLayout {
        return SingleMarkerLayout(context).apply {
            requireViewById<TextView>(Coupon2.tv_marker_text).also { tv ->
                tv.setBackgroundResource(backgroundRes)
                tv.text = context.getString(textRes)
            }

            requireViewById<LinearLayout>(Coupon2.ll_marker).also { ll ->
                ll.setPadding(
                    ll.paddingLeft,
                    ll.paddingTop,
                    ll.paddingRight,
                    padding,
                )
            }

            // Scale is density times 0.82, halved; at density 2.0 this gives 0.82, at 3.0 it gives
            // 1.23. Scaling changes how the view is drawn, not its measured size.
            scaleX = context.resources.displayMetrics.density * 0.82f / 2
            scaleY = context.resources.displayMetrics.density * 0.82f / 2
        }
    }

    companion object
}
