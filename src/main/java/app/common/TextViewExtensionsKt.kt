/*
 * Provides TextView helpers for setting a colour resource and a start or end drawable, where null
 * clears all four.
 */
package app.common

import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.setColor(res: Int) {
	setTextColor(ContextCompat.getColor(context, res))
}

fun TextView.setLeftDrawable(res: Int?) {
	// The relative variant makes left mean start and right mean end in RTL layouts.
	setCompoundDrawablesRelativeWithIntrinsicBounds(res ?: 0, 0, 0, 0)
}

fun TextView.setRightDrawable(res: Int?) {
	setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, res ?: 0, 0)
}
