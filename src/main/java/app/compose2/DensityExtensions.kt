/*
 * Converts between dp, px and sp using the screen density, mostly read from LocalDensity during
 * composition, while the Density-taking overloads also work outside it. The fixed-font helpers
 * give text sizes that cancel the user's font scale.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun dpToPx(dp: Dp): Float = LocalDensity.current.run { dp.toPx() }

fun Number.toDp(localDensity: Density) = (this.toFloat() / localDensity.density).dp

infix fun Dp.toPx(localDensity: Density) = value * localDensity.density

@Composable
fun toSp(dp: Dp): TextUnit = dp.run { LocalDensity.current.run { toSp() } }

@Composable
fun pxToDp(px: Float): Dp = px.run { LocalDensity.current.run { toDp() } }

@Composable
fun pxToDp(px: Int): Dp = px.run { LocalDensity.current.run { toDp() } }

@Composable
fun fixedFontSize(dp: Dp): TextUnit = toSp(dp)

/**
 * Dividing by fontScale keeps the rendered size fixed: 20.fixedSp at fontScale 2.0 gives 10.sp,
 * which the system scales back to 20.
 */
val Int.fixedSp: TextUnit
    @Composable
    get() {
        val localDensity = LocalDensity.current

        return this
            .div(localDensity.fontScale)
            .sp
    }

@Composable
@JvmName("fixedFontSizeOf")
fun Dp.fixedFontSize(): TextUnit = toSp(this)

@Composable
@JvmName("dpToPxOf")
fun Dp.dpToPx(): Float = dpToPx(this)
