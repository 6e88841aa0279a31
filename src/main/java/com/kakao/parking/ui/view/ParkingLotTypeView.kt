/*
 * Custom ConstraintLayout that shows a parking lot type as an optional icon, a coloured name label
 * and a divider, inflated from its binding layout at construction. Callers fill it through either
 * setProperties overload, which differ only in taking the name as a string resource or as plain
 * text, and toggle the divider with setDivider.
 */
package com.kakao.parking.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.ParkingLotTypeViewBinding

public class ParkingLotTypeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this view
     * itself.
     */
    private val binding = ParkingLotTypeViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null or false hides the divider with GONE, so it takes no space; only true shows it.
     */
    fun setDivider(dividerVisible: Boolean? = true) {
        if (dividerVisible == true) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }
    }

    /**
     * A null icon hides the icon view with GONE, so no stale image is left from an earlier call.
     */
    private fun setIconResourceId(@DrawableRes iconResId: Int?) {
        if (iconResId != null) {
            binding.iconView.visibility = View.VISIBLE
            binding.iconView.setImageResource(iconResId)
        } else {
            binding.iconView.visibility = View.GONE
        }
    }

    fun setProperties(@DrawableRes iconResId: Int?, @StringRes typeTextRes:Int, @ColorRes typeTextColorRes:Int) {
        setIconResourceId(iconResId)
        binding.nameView.text = context.getString(typeTextRes)
        binding.nameView.setTextColor(ContextCompat.getColor(context, typeTextColorRes))
    }

    fun setProperties(@DrawableRes iconResId: Int?, typeText:String, @ColorRes typeTextColorRes:Int) {
        setIconResourceId(iconResId)
        binding.nameView.text = typeText
        binding.nameView.setTextColor(ContextCompat.getColor(context, typeTextColorRes))
    }
}
