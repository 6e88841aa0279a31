package ui.text

import androidx.compose.runtime.State
import android.graphics.Typeface

private class FontResolveNode(
    resolveResult: State<Any>,
    private val next: FontResolveNode? = null,
) {
    private val result = resolveResult

    /**
     * The resolved value as it was when this node was created.
     */
    val initial = resolveResult.value

    /**
     * The initial value, which must be a [Typeface].
     */
    val typeface: Typeface get() = initial as Typeface

    /**
     * True when this node's result, or any node further along next, no longer holds its initial
     * object.
     */
    fun isStaleResolvedFont(): Boolean {
        return result.value !== initial || next?.isStaleResolvedFont() == true
    }
}
