/*
 * Builds map pin graphics by inflating a single-line or double-line marker layout, filling in its
 * text, background and optional custom image, and rendering it to a Bitmap through toNativeBitmap.
 * The double marker has a colored title plus content and passes both strings to
 * announceDescription, while the single marker holds one text. getFinishMarkerImage chooses
 * between the two depending on whether content is given. startMarkerView instead returns a live,
 * scaled view with bottomPadding applied. Every call builds a fresh layout because nothing is
 * cached.
 */
package com.kakao.taxi.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kakao.taxi.R
import app.taxi.tiara.announceDescription
import app.ui.util.toNativeBitmap

class MarkerImageMaker(val context: Context, withPadding: Boolean = true) {

    /**
     * Bottom padding in pixels for the ll_marker container, used only by createMarkerView; it is
     * 92 when withPadding is true, otherwise 0.
     */
    private val bottomPadding = if (withPadding) 92 else 0

    /**
     * Resource-id overload that resolves both strings with context.getString and delegates to the
     * String overload, so the defaults behave identically.
     */
    fun getDoubleMarkerImage(
        title: Int,
        content: Int,
        color: MarkerColor = MarkerColor.BLUE,
        customImage: Bitmap? = null
    ): Bitmap =
        getDoubleMarkerImage(context.getString(title), context.getString(content), color, customImage)

    fun getDoubleMarkerImage(
        title: String,
        content: String,
        color: MarkerColor = MarkerColor.BLUE,
        customImage: Bitmap? = null
    ): Bitmap {
        val markerLayout = DoubleMarkerLayout(context)
        markerLayout.findViewById<TextView>(R.id.tv_marker_title)!!.text = title
        markerLayout.findViewById<TextView>(R.id.tv_marker_content)!!.apply {
            text = content
            // The context here is the TextView's own; title and content are joined with one space,
            // so "A" and "B" give "A B".
            context.announceDescription("$title $content")
        }
        markerLayout.findViewById<TextView>(R.id.tv_marker_title)!!.setBackgroundResource(
            when (color) {
                MarkerColor.BLUE -> R.drawable.im_pin_textblue_on
                MarkerColor.RED -> R.drawable.im_pin_textred_on
                MarkerColor.BLACK -> R.drawable.im_pin_text_on
            }
        )
        // A custom image hides the neck view and shows iv_custom_image in its place; without one,
        // the layout's own visibility settings stay.
        if (customImage != null) {
            markerLayout.findViewById<ImageView>(R.id.iv_neck)!!.visibility = View.GONE
            markerLayout.findViewById<ImageView>(R.id.iv_custom_image)!!.apply {
                visibility = View.VISIBLE
                setImageBitmap(customImage)
            }
        }
        return markerLayout.toNativeBitmap()
    }

    fun getSingleMarkerImage(
        content: Int,
        contentColor: Int = R.color.b1,
        background: Int = R.drawable.im_pin_text01_on,
        customImage: Bitmap? = null
    ): Bitmap {
        val markerLayout = SingleMarkerLayout(context)
        // A custom image overrides the caller's background with the _da drawable.
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.setBackgroundResource(if (customImage != null) R.drawable.im_pin_text01_da else background)
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.setTextColor(ContextCompat.getColor(markerLayout.context, contentColor))
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.apply {
            text = markerLayout.context.getString(content)
            context.announceDescription(text.toString())
        }
        if (customImage != null) {
            markerLayout.findViewById<ImageView>(R.id.iv_custom_image)!!.apply {
                visibility = View.VISIBLE
                setImageBitmap(customImage)
            }
        }
        return markerLayout.toNativeBitmap()
    }

    /**
     * Each read builds a new view through createMarkerView rather than returning a stored one.
     */
    val startMarkerView: View
        get() = createMarkerView(R.drawable.base_pin_start, R.string.map_pin_start)

    private fun createMarkerView(bg: Int, textId: Int): SingleMarkerLayout {
        val markerLayout = SingleMarkerLayout(context)
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.setBackgroundResource(bg)
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.text = markerLayout.context.getString(textId)
        markerLayout.findViewById<LinearLayout>(R.id.ll_marker)!!.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }
        val density = markerLayout.context.resources.displayMetrics.density
        // Scale is density times 0.82, halved: a density of 2.0 gives 0.82 and a density of 3.0
        // gives 1.23.
        val scale = density * 0.82f / 2
        markerLayout.scaleX = scale
        markerLayout.scaleY = scale
        return markerLayout
    }

    fun getStartMarkerImage(customImage: Bitmap? = null): Bitmap {
        val markerLayout = SingleMarkerLayout(context)
        // Uses the same _da/_on switch as getSingleMarkerImage, but the start pin takes no text
        // color or custom background parameter.
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.setBackgroundResource(if (customImage != null) R.drawable.im_pin_start_da else R.drawable.im_pin_start_on)
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.text = context.getString(R.string.map_pin_start)
        if (customImage != null) {
            markerLayout.findViewById<ImageView>(R.id.iv_custom_image)!!.apply {
                visibility = View.VISIBLE
                setImageBitmap(customImage)
            }
        }
        return markerLayout.toNativeBitmap()
    }

    fun getFinishMarkerImage(content: String? = null, customImage: Bitmap? = null): Bitmap {
        // With content, delegates to the red double marker titled with map_pin_finish; otherwise
        // it falls through to a single finish pin.
        if (content != null) {
            return getDoubleMarkerImage(
                context.getString(R.string.map_pin_finish),
                content,
                MarkerColor.RED,
                customImage
            )
        }

        val markerLayout = SingleMarkerLayout(context)
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.setBackgroundResource(if (customImage != null) R.drawable.im_pin_end_da else R.drawable.im_pin_end_on)
        markerLayout.findViewById<TextView>(R.id.tv_marker_text)!!.text = context.getString(R.string.map_pin_finish)
        if (customImage != null) {
            markerLayout.findViewById<ImageView>(R.id.iv_custom_image)!!.apply {
                visibility = View.VISIBLE
                setImageBitmap(customImage)
            }
        }
        return markerLayout.toNativeBitmap()
    }


    /**
     * Inflates layoutResId with itself as root in init, so findViewById works on a new instance
     * right after construction.
     */
    open class NoStyleInflaterableLinearLayout(context: Context?, attrs: AttributeSet?, layoutResId: Int) :
        LinearLayout(context, attrs) {
        init {
            inflate(context, layoutResId, this)
        }
    }

    private class DoubleMarkerLayout(context: Context) :
        NoStyleInflaterableLinearLayout(context, null, R.layout.base_map_double_marker)

    private class SingleMarkerLayout(context: Context) :
        NoStyleInflaterableLinearLayout(context, null, R.layout.base_map_single_marker)

    enum class MarkerColor {
        BLUE, RED, BLACK
    }

    companion object
}
