/*
 * Groups home, work, custom, map and current-location buttons into one bar and forwards their
 * clicks to a single optional listener. Visibility flags are observable delegates that push each
 * new value onto the matching view, and the map and current-location flags also refresh the
 * divider between those two buttons. Setting homeInfo or workInfo activates the button when a
 * place is present and rewrites its content description. The constructors apply styled attributes
 * on top of the delegates' initial values, then wire the click handlers.
 */
package com.kakao.t.library.placesearch.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.favorite2.FavoritePlace
import app.placesearch.binding.PlaceSearchButtonBarBinding
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import ui.resources.StyleAttrs
import ui.resources.StyleableArrays
import app.util.toMaterialContext

class PlaceSearchButtonBar : ConstraintLayout {

    /**
     * onCustomIconClick has a default no-op body, so implementers only need to handle the other
     * four buttons.
     */
    interface OnItemClickListener {
        fun onHomeClick(home: FavoritePlace?)

        fun onWorkClick(work: FavoritePlace?)

        fun onMapClick()

        fun onCurrentLocationClick()

        fun onCustomIconClick() = Unit
    }

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Inflated into this layout with a Material-themed context; it must be declared before the
     * delegated properties below, because their initializers read the binding's views and Kotlin
     * runs property initializers in declaration order.
     */
    private val binding = PlaceSearchButtonBarBinding.inflate(LayoutInflater.from(context.toMaterialContext()), this)

    var isHomeIconVisible: Boolean by createVisibilityProperty(binding.home, true)

    var isWorkIconVisible: Boolean by createVisibilityProperty(binding.work, true)

    var isCustomIconVisible: Boolean by createVisibilityProperty(binding.custom, false)

    /**
     * The initial value comes from the inflated layout's own visibility, so reading the flag
     * matches the screen before anything sets it.
     */
    var isMapIconVisible: Boolean by createVisibilityProperty(binding.map, binding.map.isVisible) {
        updateDividerVisibility()
    }

    var isCurrentLocationIconVisible: Boolean by createVisibilityProperty(
        binding.currentLocation, binding.currentLocation.isVisible
    ) {
        updateDividerVisibility()
    }

    /**
     * Each assignment enables the button, marks it activated only when a place is given, and adds
     * the registration suffix to the description when the value is null.
     */
    var homeInfo: FavoritePlace? by Delegates.observable<FavoritePlace?>(null) { _, _, newValue ->
        binding.home.apply {
            isEnabled = true
            isActivated = (newValue != null)
            contentDescription = buildContentDescription("집", newValue == null)
        }
    }

    var workInfo: FavoritePlace? by Delegates.observable<FavoritePlace?>(null) { _, _, newValue ->
        binding.work.apply {
            isEnabled = true
            isActivated = (newValue != null)
            contentDescription = buildContentDescription("회사", newValue == null)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, StyleAttrs.placeSearchButtonBarStyle)

    /**
     * The body runs after the property initializers, so each getBoolean fallback is the delegate's
     * current value; assigning through the delegate applies that visibility to the view. Map and
     * current-location visibility are not read from attributes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableArrays.PlaceSearchButtonBar,
            defStyleAttr,
            0
        ).apply {
            isHomeIconVisible = getBoolean(
                StyleableArrays.PlaceSearchButtonBar_isHomeIconVisible,
                isHomeIconVisible
            )
            isWorkIconVisible = getBoolean(
                StyleableArrays.PlaceSearchButtonBar_isWorkIconVisible,
                isWorkIconVisible
            )
            isCustomIconVisible = getBoolean(
                StyleableArrays.PlaceSearchButtonBar_isCustomIconVisible,
                isCustomIconVisible
            )
        }.recycle()

        // When onItemClickListener is null, these clicks do nothing.
        binding.home.setOnClickListener { onHomeButtonClick(this, it) }
        binding.work.setOnClickListener { onWorkButtonClick(this, it) }

        binding.map.setOnClickListener { onMapButtonClick(this, it) }
        binding.currentLocation.setOnClickListener { onCurrentLocationButtonClick(this, it) }
        binding.custom.setOnClickListener { onCustomButtonClick(this, it) }
    }

    private fun createVisibilityProperty(
        view: View,
        initialValue: Boolean,
        action: () -> Unit = {}
    ): ReadWriteProperty<Any?, Boolean> {
        // observable runs on every set, even when the value is unchanged, and it updates the view
        // before calling action, so updateDividerVisibility sees the new visibility.
        return Delegates.observable(initialValue) { _, _, newValue ->
            view.isVisible = newValue
            action()
        }
    }

    // The divider is shown only when both the map and the current location buttons are visible.
    private fun updateDividerVisibility() {
        binding.buttonDivider.isVisible = binding.map.isVisible && binding.currentLocation.isVisible
    }

    private fun onHomeButtonClick(bar: PlaceSearchButtonBar, view: View) {
        // homeInfo is passed as it is, so the listener gets null when no home place has been set.
        bar.onItemClickListener?.onHomeClick(bar.homeInfo)
    }

    private fun onWorkButtonClick(bar: PlaceSearchButtonBar, view: View) {
        bar.onItemClickListener?.onWorkClick(bar.workInfo)
    }

    private fun onMapButtonClick(bar: PlaceSearchButtonBar, view: View) {
        bar.onItemClickListener?.onMapClick()
    }

    private fun onCurrentLocationButtonClick(bar: PlaceSearchButtonBar, view: View) {
        bar.onItemClickListener?.onCurrentLocationClick()
    }

    private fun onCustomButtonClick(bar: PlaceSearchButtonBar, view: View) {
        bar.onItemClickListener?.onCustomIconClick()
    }

    /**
     * For example, ("X", true) gives "X 등록하기", while ("X", false) gives just "X".
     */
    private fun buildContentDescription(subject: String, isNull: Boolean): String {
        return buildString {
            append(subject)
            if (isNull) {
                append(" 등록하기")
            }
        }
    }

    fun setCustomIcon(drawableRes: Int, text: String?) {
        // The drawable goes on the start side, and the zeros clear the other three sides; a null
        // text clears the label.
        binding.custom.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
        binding.custom.text = text
    }

}
