/*
 * Builds map marker bitmaps by setting up a new ImageView or inflated marker layout and converting
 * it with toNativeBitmap. Bike, cluster and focus pins pick a drawable from their flags. The
 * moving marker maps the ride status to a label and a pin background. It switches to the no-bar
 * background variant when a custom bitmap is supplied.
 */
package com.kakao.bike.presentation.delegate.map

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kakao.taxi.R
import com.kakao.bike.model.MovingMarkerStatus
import app.ui.util.toNativeBitmap

/**
 * Each call builds a new view and bitmap, and nothing is cached.
 */
object MarkerImageMaker {

    fun getBikeMarker(
        context: Context,
        batteryLevel: Int,
        isNeedToCharge: Boolean,
        available: Boolean
    ) = ImageView(context).apply {
        // Only an available bike that does not need charging gets the levelled pin, with
        // batteryLevel passed as the image level. With isNeedToCharge true, pin_bike1 is used
        // whatever the level.
        if (!isNeedToCharge && available) {
            setImageResource(R.drawable.bike_levellist_map_pin_normal)
            setImageLevel(batteryLevel)
        } else {
            setImageResource(R.drawable.pin_bike1)
        }
    }.toNativeBitmap()


    fun getClusterMarker(
        context: Context,
        includeIDLE: Boolean?
    ) = ImageView(context).apply {
        // Only an explicit false picks the disabled group pin, while null and true both give the
        // normal group pin.
        if (includeIDLE == false) {
            setImageResource(R.drawable.pin_disable_group)
        } else {
            setImageResource(R.drawable.pin_group)
        }
    }.toNativeBitmap()

    fun getBikeMarkerFocus(context: Context, available: Boolean) = ImageView(context).apply {
        if (available) {
            setImageResource(R.drawable.pin_active_focus)
        } else {
            setImageResource(R.drawable.pin_disable_focus)
        }
    }.toNativeBitmap()

    /**
     * Every status uses the w1 text colour. PAUSE and MOVING share the blue pins and differ only
     * in label, while PENALTY uses the red pins.
     */
    fun getMovingMarker(
        context: Context,
        movingMarkerStatus: MovingMarkerStatus,
        bitmap: Bitmap? = null
    ) = when (movingMarkerStatus.status) {
        MovingMarkerStatus.Status.PAUSE -> {
            // 일시 정지
            buildMarkerBitmap(
                context,
                R.string.bike_riding_pause,
                R.color.w1,
                if (bitmap == null) R.drawable.pin_blue else R.drawable.bike_pin_blue_no_bar,
                bitmap
            )
        }
        MovingMarkerStatus.Status.PENALTY -> {
            // 패널티
            buildMarkerBitmap(
                context,
                R.string.bike_riding_pin_penalty,
                R.color.w1,
                if (bitmap == null) R.drawable.pin_red else R.drawable.bike_pin_red_no_bar,
                bitmap
            )
        }
        MovingMarkerStatus.Status.MOVING -> {
            buildMarkerBitmap(
                context,
                R.string.bike_riding_pin_moving,
                R.color.w1,
                if (bitmap == null) R.drawable.pin_blue else R.drawable.bike_pin_blue_no_bar,
                bitmap
            )
        }
    }

    /**
     * content, contentColor and background are resource ids resolved against context. The custom
     * image view keeps its layout visibility unless customImage is non-null.
     */
    private fun buildMarkerBitmap(
        context: Context,
        content: Int,
        contentColor: Int,
        background: Int,
        customImage: Bitmap?
    ) = MarkerImageView(context).apply {
        contentTextView.run {
            setBackgroundResource(background)
            setTextColor(ContextCompat.getColor(context, contentColor))
            text = context.getString(content)
        }
        customImage?.let {
            customImageView.run {
                visibility = View.VISIBLE
                setImageBitmap(it)
            }
        }
    }.toNativeBitmap()

    class MarkerImageView(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
        // These lazy lookups run after init has inflated the layout into this view, and the !!
        // throws if the layout lacks the id.
        val contentTextView by lazy { findViewById<TextView>(R.id.tv_marker_text)!! }
        val customImageView by lazy { findViewById<ImageView>(R.id.iv_custom_image)!! }

        init {
            // Inflates with this view as the root, so the layout's views become its children.
            inflate(context, R.layout.base_map_single_marker, this)
        }
    }
}
