/*
 * Builds map marker views and renders them into bitmaps. Simple-text and labelled-text markers are
 * each inflated into a vertical, horizontally centered LinearLayout, bound through a generated
 * binding and styled from an argument object. The Image variants then render that view to a bitmap
 * and pass it through scaleForTargetMap, which resizes only for KAKAO_MAP. The start, stop,
 * finish, return-address and favorite View helpers all go through createMarkerView, which reuses
 * the simple-text layout but puts in its own pin background and can pad the bottom. Private lookup
 * tables at the end map the color enums to drawables and text colors.
 */
package app.map.marker

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.keyboard.dpToPx
import com.kakao.taxi.R
import app.ui.binding2.MapMarkerLabelledTextBinding
import app.ui.binding2.MapMarkerSimpleTextBinding
import app.ui.util.scale
import app.ui.util.toNativeBitmap
import kotlin.math.roundToInt

/**
 * Converts dp to pixels and truncates rather than rounds, e.g. 100dp at density 2.625 gives 262.5
 * and then 262.
 */
private fun toPx(dp: Int, context: Context) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

fun getFavoriteMarkerView(activity: Activity, includePaddingForAdjustCenter: Boolean = true): View {
    val bgRes = R.drawable.im_pin_end_on
    val textResId = R.string.base_general_set
    return createMarkerView(activity, includePaddingForAdjustCenter, bgRes, textResId)
}

/**
 * A null content gives a single-text pin reading the finish string. Any other content gives a
 * labelled marker with the finish string as its label and the content below it. Both use red
 * styling and no arrow.
 */
fun getFinishMarkerImage(activity: Activity, content: String? = null, customImage: Bitmap? = null, targetMap: MapType = MapType.KAKAO_MAP): Bitmap {
    return if (content == null) {
        getSimpleTextMarkerImage(
            activity = activity,
            arg = SimpleTextMarkerArg(
                content = activity.getString(R.string.map_pin_finish),
                bgColor = MarkerColor.RED,
                appendArrow = false,
                customImage = customImage,
            ),
            targetMap = targetMap,
        )
    } else {
        getLabelledTextMarkerImage(
            activity = activity,
            arg = LabelledTextMarkerArg(
                labelText = activity.getString(R.string.map_pin_finish),
                content = content,
                labelColor = LabelColor.RED,
                appendArrow = false,
                customImage = customImage,
            ),
            targetMap = targetMap,
        )
    }
}

fun getFinishMarkerView(activity: Activity, includePaddingForAdjustCenter: Boolean = true): View {
    val bgRes = R.drawable.im_pin_end_on
    val textResId = R.string.map_pin_finish
    return createMarkerView(activity, includePaddingForAdjustCenter, bgRes, textResId)
}

/**
 * Resizes by targetDpi over the screen's vertical dpi, e.g. at ydpi 480 the ratio is 0.667, so a
 * 300x120 bitmap becomes 200x80. At ydpi 320 the size stays the same.
 */
private fun scaleToDpi(bitmap: Bitmap, context: Context): Bitmap {
    val targetDpi = 320
    val dpiRatio: Double = targetDpi.toDouble() / context.resources.displayMetrics.ydpi
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width * dpiRatio).roundToInt(), (dpiRatio * bitmap.height).roundToInt(), true).apply {
        // A density of 0 is Bitmap.DENSITY_NONE, so the canvas does not rescale the bitmap a
        // second time when it is drawn.
        density = 0
    }
}

/**
 * Google Map bitmaps are returned as they are, without resizing.
 */
fun Bitmap.scaleForTargetMap(context: Context, map: MapType): Bitmap = when (map) {
    MapType.KAKAO_MAP -> scaleToDpi(this, context)
    MapType.GOOGLE_MAP -> this
}

fun getLabelledTextMarkerView(activity: Activity, arg: LabelledTextMarkerArg): View {
    // The layout is inflated with this LinearLayout as its parent, so the binding below is built
    // from the LinearLayout itself.
    val layout = LinearLayout(activity, null).apply {
        View.inflate(context, R.layout.map_marker_labelled_text, this)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }
    val binding = MapMarkerLabelledTextBinding.bind(layout)
    binding.ivMarkerArrow.isVisible = arg.appendArrow
    binding.tvMarkerContent.text = arg.content
    binding.tvMarkerContent.setTypeface(null, arg.typeface)
    // contentMaxWidth is given in dp and converted to pixels here.
    binding.tvMarkerContent.maxWidth = toPx(arg.contentMaxWidth, layout.context)
    binding.tvMarkerTitle.text = arg.labelText
    binding.tvMarkerTitle.setBackgroundResource(arg.labelColor.bgResId)
    // A custom image takes the place of the neck view, so exactly one of the two is visible.
    if (arg.customImage != null) {
        if (arg.addCustomImageTopMargin) {
            binding.ivCustomImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = activity.dpToPx(6)
            }
        }
        // The image is shown after a density-based resize, not at its own pixel size.
        binding.ivCustomImage.setImageBitmap(arg.customImage.scaleDownBitmap(activity))
        binding.ivCustomImage.isVisible = true
        binding.ivNeck.isVisible = false
    } else {
        binding.ivCustomImage.isVisible = false
        binding.ivNeck.isVisible = true
    }
    return layout
}

fun getLabelledTextMarkerImage(activity: Activity, arg: LabelledTextMarkerArg, targetMap: MapType = MapType.KAKAO_MAP): Bitmap {
    // The view is rendered to a bitmap first and only then scaled for the target map.
    return getLabelledTextMarkerView(activity, arg).toNativeBitmap().scaleForTargetMap(activity, targetMap)
}

fun getOrdinalStopMarkerImage(activity: Activity, order: Int, map: MapType): Bitmap {
    // Inflated with no parent, and the layout's root must be a TextView or the cast throws. The
    // stop number is shown as it is, e.g. order 2 shows "2".
    return LayoutInflater.from(activity).inflate(R.layout.map_ordinal_stop_marker, null, false).let { it as TextView }.apply {
        text = order.toString()
    }.toNativeBitmap().scaleForTargetMap(activity, map)
}

fun getReturnAddressMarkerView(activity: Activity, includePaddingForAdjustCenter: Boolean = true): View {
    val bgRes = R.drawable.im_pin_start_on
    val textResId = R.string.map_pin_return_address
    return createMarkerView(activity, includePaddingForAdjustCenter, bgRes, textResId)
}

fun getSimpleTextMarkerImage(activity: Activity, arg: SimpleTextMarkerArg, targetMap: MapType = MapType.KAKAO_MAP): Bitmap {
    // Passes no postBindTask, so the background chosen from bgColor stays in place.
    return getSimpleTextMarkerView(activity, arg, null).toNativeBitmap().scaleForTargetMap(activity, targetMap)
}

/**
 * 텍스트로 이루어진 마커의 화면
 */
fun getSimpleTextMarkerView(activity: Activity, arg: SimpleTextMarkerArg, postBindTask: (MapMarkerSimpleTextBinding.() -> Unit)? = null): View {
    val layout = LinearLayout(activity, null).apply {
        View.inflate(context, R.layout.map_marker_simple_text, this)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }
    val binding = MapMarkerSimpleTextBinding.bind(layout)
    // The custom-image flag picks between two drawable tables for the same color.
    binding.llMarkerContainer.setBackgroundResource(arg.bgColor.getPinBackgroundRes(arg.customImage != null))
    // The text color follows bgColor: WHITE gets neutral1 and every other color gets white1.
    binding.tvMarkerText.setTextColor(ContextCompat.getColor(layout.context, arg.bgColor.getBackgroundColorRes()))
    binding.tvMarkerText.setTypeface(null, arg.typeface)
    binding.tvMarkerText.text = arg.content
    binding.ivMarkerArrow.isVisible = arg.appendArrow
    // The arrow drawable is only set when the arrow is shown.
    if (arg.appendArrow) {
        binding.ivMarkerArrow.setImageResource(getArrowResId(arg.bgColor))
    }
    if (arg.customImage != null) {
        if (arg.addCustomImageTopMargin) {
            binding.ivCustomImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = activity.dpToPx(6)
            }
        }
        binding.ivCustomImage.setImageBitmap(arg.customImage.scaleDownBitmap(activity))
        binding.ivCustomImage.isVisible = true
    } else {
        binding.ivCustomImage.isVisible = false
    }
    // Runs last, so the task can override anything set above, such as the container background.
    postBindTask?.invoke(binding)
    return layout
}

fun getStartMarkerImage(activity: Activity, customImage: Bitmap? = null, targetMap: MapType = MapType.KAKAO_MAP): Bitmap {
    return getSimpleTextMarkerImage(
        activity = activity,
        arg = SimpleTextMarkerArg(
            content = activity.getString(R.string.map_pin_start),
            bgColor = MarkerColor.BLACK,
            appendArrow = false,
            customImage = customImage,
        ),
        targetMap = targetMap,
    )
}
fun getStartMarkerView(activity: Activity, includePaddingForAdjustCenter: Boolean = true): View {
    val bgRes = R.drawable.im_pin_start_on
    val textResId = R.string.map_pin_start
    return createMarkerView(activity, includePaddingForAdjustCenter, bgRes, textResId)
}

fun getStopMarkerView(activity: Activity, includePaddingForAdjustCenter: Boolean = true): View {
    val bgRes = R.drawable.im_pin_stopover_on
    val textResId = R.string.base_search_stop_point
    return createMarkerView(activity, includePaddingForAdjustCenter, bgRes, textResId)
}

/**
 * Every fixed-label marker view starts as a RED simple-text marker. Its postBindTask then replaces
 * the container background with bgRes.
 */
private fun createMarkerView(activity: Activity, includePaddingForAdjustCenter: Boolean, bgRes: Int, textResId: Int): View {
    return getSimpleTextMarkerView(
        activity = activity,
        arg = SimpleTextMarkerArg(
            content = activity.getString(textResId),
            bgColor = MarkerColor.RED,
        ),
    ) {
        llMarkerContainer.setBackgroundResource(bgRes)
        if (includePaddingForAdjustCenter) {
            // A freshly inflated view has not been laid out yet, so it is measured unconstrained
            // to get a height. If a height is already known, it is used.
            if (llMarkerContainer.measuredHeight == 0) {
                llMarkerContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            }
            // Adds bottom padding equal to the container height and keeps the other paddings, e.g.
            // a 40px container adds 40px below the root's content.
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, llMarkerContainer.measuredHeight)
        }
    }
}

/**
 * BLACK, RED, BLUE and NAVY share one arrow drawable, and only WHITE uses the other. This matches
 * the text-color split in getBackgroundColorRes.
 */
private fun getArrowResId(color: MarkerColor): Int {
    return when (color) {
        MarkerColor.BLACK,
        MarkerColor.RED,
        MarkerColor.BLUE,
        MarkerColor.NAVY, -> R.drawable.ic_16_arrow_right_white
        MarkerColor.WHITE -> R.drawable.ic_16_arrow_right
    }
}

private fun MarkerColor.getBackgroundColorRes(): Int {
    return when (this) {
        MarkerColor.BLACK,
        MarkerColor.RED,
        MarkerColor.BLUE,
        MarkerColor.NAVY, -> R.color.white1
        MarkerColor.WHITE -> R.color.neutral1
    }
}

/**
 * Each color has one pin drawable per table. The "_da" table is used when a custom image is shown
 * and the "_on" table otherwise, e.g. RED gives im_pin_end_da or im_pin_end_on.
 */
private fun MarkerColor.getPinBackgroundRes(hasCustomImage: Boolean): Int {
    return if (hasCustomImage) {
        when (this) {
            MarkerColor.BLACK -> R.drawable.im_pin_start_da
            MarkerColor.RED -> R.drawable.im_pin_end_da
            MarkerColor.BLUE -> R.drawable.im_pin_ing_da
            MarkerColor.WHITE -> R.drawable.im_pin_info_da
            MarkerColor.NAVY -> R.drawable.im_pin_stopover_da
        }
    } else {
        when (this) {
            MarkerColor.BLACK -> R.drawable.im_pin_start_on
            MarkerColor.RED -> R.drawable.im_pin_end_on
            MarkerColor.BLUE -> R.drawable.im_pin_ing_on
            MarkerColor.WHITE -> R.drawable.im_pin_info_on
            MarkerColor.NAVY -> R.drawable.im_pin_stopover_on
        }
    }
}

/**
 * Label background for the labelled marker's title, one drawable per LabelColor.
 */
private val LabelColor.bgResId get() = when (this) {
    LabelColor.RED -> R.drawable.im_pin_text_red
    LabelColor.BLUE -> R.drawable.im_pin_text_blue
    LabelColor.BLACK -> R.drawable.im_pin_text_black
}

private fun Bitmap.scaleDownBitmap(context: Context): Bitmap {
    // The factor grows with screen density, e.g. density 3.0 gives 1.32 and density 2.0 gives
    // 0.88.
    return this.scale(context.resources.displayMetrics.density * 0.44f)
}
