/*
 * Wraps Compose Density conversions as extension functions that take the value to convert as an
 * argument, so code inside a Density scope can convert between Dp, sp, raw pixels and the Offset,
 * Size, IntOffset and IntSize geometry types. The two-axis conversions reuse the single-value
 * ones, converting each component separately. Float results that become Int are rounded to the
 * nearest pixel, not truncated.
 */
package ui.unit

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit

fun Density.roundToPx(dp: Dp): Int {
    return dp.roundToPx()
}
fun Density.roundToPx(sp: TextUnit): Int {
    return sp.roundToPx()
}
fun Density.toDp(px: Float): Dp {
    return px.toDp()
}
fun Density.toDp(sp: TextUnit): Dp {
    return sp.toDp()
}
fun Density.toDpOffset(intOffset: IntOffset): DpOffset {
    return DpOffset(toDp(intOffset.x), toDp(intOffset.y))
}
fun Density.toDpOffset(offset: Offset): DpOffset {
    // An unspecified offset holds NaN components, so it maps to DpOffset.Unspecified instead of
    // being converted axis by axis.
    if (offset.isSpecified) {
        return DpOffset(toDp(offset.x), toDp(offset.y))
    } else {
        return DpOffset.Unspecified
    }

}
fun Density.toDpSize(intSize: IntSize): DpSize {
    return DpSize(toDp(intSize.width), toDp(intSize.height))
}
fun Density.toDpSize(size: Size): DpSize {
    return if (size != Size.Unspecified){
        DpSize(
            this.toDp(size.width),
            this.toDp(size.height),
        )
    }else{
        DpSize.Unspecified
    }
}
fun Density.toIntOffset(dpOffset: DpOffset): IntOffset {
    // Each axis is rounded on its own; at density 2, DpOffset(10.3.dp, 4.dp) becomes IntOffset(21,
    // 8).
    return IntOffset(this.roundToPx(dpOffset.x), this.roundToPx(dpOffset.y))
}
fun Density.toIntSize(dpSize: DpSize): IntSize {
    return IntSize(this.roundToPx(dpSize.width), this.roundToPx(dpSize.height))
}
fun Density.toOffset(dpOffset: DpOffset): Offset {
    return if (dpOffset != DpOffset.Unspecified) {
        Offset(this.toPx(dpOffset.x), this.toPx(dpOffset.y))
    } else {
        Offset.Unspecified
    }
}
fun Density.toPx(dp: Dp): Float {
    return dp.toPx()
}
fun Density.toPx(sp: TextUnit): Float {
    return sp.toPx()
}
fun Density.toSize(dpSize: DpSize): Size {
    return if (dpSize != DpSize.Unspecified) {
        Size(this.toPx(dpSize.width), this.toPx(dpSize.height))
    } else {
        Size.Unspecified
    }
}
fun Density.toSp(px: Float): TextUnit {
    return px.toSp()
}
fun Density.toSp(dp: Dp): TextUnit {
    return dp.toSp()
}
/**
 * Integer pixels are divided by density, so 3 px at density 2 gives 1.5.dp.
 */
fun Density.toDp(px: Int): Dp {
    return px.toDp()
}

fun Density.toSp(px: Int): TextUnit {
    return px.toSp()
}
