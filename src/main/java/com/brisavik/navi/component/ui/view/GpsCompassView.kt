/*
 * A LinearLayout that inflates its own GPS, compass and zoom controls and lets the host screen
 * drive them. setTrackingMode swaps the GPS icon and its accessibility state, and the visibility
 * and active setters toggle or gray out parts of the layout. rotateCompass turns the compass
 * image. Each OnClick method wraps a caller's lambda in a small listener class and then in a
 * DebounceClickListener with the same value of 400. Order matters: gpsOnClick hides the compass
 * container, so setCompassVisible(true) has to come after it for the compass to show.
 */
package com.brisavik.navi.component.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import app.binding3.GpsCompassViewBinding
import app.resource2.DrawableIds
import app.ui4.DebounceClickListener
import ui.dialog.setAccessibilityDelegate

class GpsCompassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the layout's children become children of this
     * view and nothing else needs adding.
     */
    private val binding = GpsCompassViewBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Holds the last mode passed to setTrackingMode. It starts as OFF, which may not match the
     * icon the layout shows before the first call.
     */
    private var trackingMode = TrackingMode.OFF

    init {
        // Passes Button's class name to the setAccessibilityDelegate extension for both containers
        // and for the GPS, plus and minus icons.
        binding.containerGps.setAccessibilityDelegate(Button::class.java.name)
        binding.containerCompass.setAccessibilityDelegate(Button::class.java.name)

        binding.ivGps.setAccessibilityDelegate(Button::class.java.name)
        binding.ivPlus.setAccessibilityDelegate(Button::class.java.name)
        binding.ivMinus.setAccessibilityDelegate(Button::class.java.name)
    }

    fun setTrackingMode(mode: TrackingMode) {
        // The when covers every enum value, so adding a TrackingMode forces a new branch with its
        // own icon and state description.
        when (mode) {
            TrackingMode.OFF -> {
                binding.ivGps.setImageResource(DrawableIds.navi_ic_24_location_home)
                ViewCompat.setStateDescription(binding.ivGps, "나침반모드 종료")
            }
            TrackingMode.ON_DEFAULT -> {
                binding.ivGps.setImageResource(DrawableIds.navi_ic_24_location_blue)
                ViewCompat.setStateDescription(binding.ivGps, "현재 위치로 이동")
            }
            TrackingMode.ON_TRACKING -> {
                binding.ivGps.setImageResource(DrawableIds.navi_ic_24_location_direction)
                ViewCompat.setStateDescription(binding.ivGps, "나침반모드 시작")
            }
        }
        
        // The field is updated only after the icon and description change.
        trackingMode = mode
    }

    fun gpsOnClick(action: () -> Unit) {
        // Registering a GPS action also hides the compass, even if it was visible before.
        binding.containerCompass.visibility = View.GONE

        // 200L * 2 gives 400, and all four click registrations pass this same value.
        binding.containerGps.setOnClickListener(
            DebounceClickListener(
                GpsClickWrapper(action),
                200L * 2
            )
        )
    }

    fun compassOnClick(action: () -> Unit) {
        binding.containerCompass.setOnClickListener(
            DebounceClickListener(
                CompassClickWrapper(action),
                200L * 2
            )
        )
    }

    fun zoomLevelOnClick(
        actionPlus: () -> Unit,
        actionMinus: () -> Unit
    ) {
        // Plus and minus get separate debounce listeners, so a tap on one does not hold back the
        // other.
        binding.ivPlus.setOnClickListener(
            DebounceClickListener(
                PlusClickWrapper(actionPlus),
                200L * 2
            )
        )

        binding.ivMinus.setOnClickListener(
            DebounceClickListener(
                MinusClickWrapper(actionMinus),
                200L * 2
            )
        )
    }

    fun setCompassVisible(isVisible: Boolean) {
        binding.containerCompass.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setZoomLevelVisible(isVisible: Boolean) {
        binding.containerZoomlevel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setPlusZoomLevelActive(isActive: Boolean) {
        // Disabling blocks clicks and also tints the icon light gray, because SRC_IN keeps the
        // drawable's shape but paints it in the filter color. Enabling clears the filter to bring
        // back the original colors.
        binding.ivPlus.isEnabled = isActive
        if (isActive) {
            binding.ivPlus.drawable.colorFilter = null
        } else {
            binding.ivPlus.drawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN)
        }
    }

    fun setMinusZoomLevelActive(isActive: Boolean) {
        binding.ivMinus.isEnabled = isActive
        if (isActive) {
            binding.ivMinus.drawable.colorFilter = null
        } else {
            binding.ivMinus.drawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN)
        }
    }

    fun rotateCompass(radian: Double) {
        // The angle is absolute, not added to the current rotation. For example, π/2 gives 90f,
        // which turns the image 90° clockwise about its pivot.
        val degree = Math.toDegrees(radian).toFloat()

        binding.ivCompass.rotation = degree
    }

    enum class TrackingMode {
        OFF,
        ON_DEFAULT,
        ON_TRACKING
    }


    /**
     * Each wrapper ignores the clicked view and only runs its lambda.
     */
    class CompassClickWrapper(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            action()
        }
    }

    class GpsClickWrapper(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            action()
        }
    }


    class PlusClickWrapper(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            action()
        }
    }


    class MinusClickWrapper(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            action()
        }
    }
}
