/*
 * Rebuilds a ColorStateList over four fixed enabled/checked state combinations, keeping each
 * combination's current color unless the given list supplies a new one.
 */
package app.colors

import android.content.res.ColorStateList
import android.graphics.Color
import java.util.Arrays

fun ColorStateList.update(updatedStates: List<Pair<IntArray, Int>>): ColorStateList {
    // Every enabled/checked combination; colors given in updatedStates replace the current ones
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
        intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
        intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked))
    // Combinations this list has no color for come out transparent.
    val colors = List(states.size) { getColorForState(states[it], Color.TRANSPARENT) }.toIntArray()
    updatedStates.forEach { (state, color) ->
        states.forEachIndexed { index, s ->
            if (Arrays.equals(s, state)) {
                colors[index] = color
            }
        }
    }
    return ColorStateList(states, colors)
}
