/*
 * Extends SwitchMaterial so that, when material theme colors are used, the disabled states of the
 * track and thumb tints take the enabled, unchecked color. onAttachedToWindow reads the thumb tint
 * before calling super, then rewrites both tint lists through buildThemedTintList.
 */
package com.kakao.t.library.theme.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import app.colors.update
import com.google.android.material.switchmaterial.SwitchMaterial

public class SwitchMaterialRenbeza : SwitchMaterial {

    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        // Only adjust the material theme tints when no thumb tint was set before attaching
        val isThumbTintUnset = thumbTintList == null

        // The check above has to run before super, since super can assign the material tints
        // itself.
        super.onAttachedToWindow()

        if (isUseMaterialThemeColors && isThumbTintUnset) {
            val trackTintList = trackTintList
            // A null tint list stays null.
            val newTrackTintList = trackTintList?.let { buildThemedTintList(it) }
            setTrackTintList(newTrackTintList)

            val thumbTintList = thumbTintList
            val newThumbTintList = thumbTintList?.let { buildThemedTintList(it) }
            setThumbTintList(newThumbTintList)
        }
    }

    // Disabled states reuse the enabled, unchecked color
    private fun buildThemedTintList(colorStateList: ColorStateList): ColorStateList {
        val enabledUnchecked = intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked)
        // Falls back to 0 when no entry matches; for example, if the enabled, unchecked entry is
        // gray, both disabled entries become gray.
        val defaultColor: Int = colorStateList.getColorForState(enabledUnchecked, 0)

        val disableStates = listOf(
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked) to defaultColor,
            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked) to defaultColor
        )

        return colorStateList.update(disableStates)
    }
}
