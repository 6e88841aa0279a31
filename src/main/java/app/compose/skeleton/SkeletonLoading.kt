/*
 * Draws an animated shimmer placeholder behind content while it loads. SkeletonBox is a Box that
 * forwards its shimmer settings to the skeletonBackground modifier, which owns the animation
 * state. A LaunchedEffect sweeps a horizontal offset in screen pixels from just left of the screen
 * to its right edge. Each node subtracts its own root position from that offset, so every skeleton
 * on screen shows the band at the same screen x at the same moment. The band is a linear gradient
 * from the theme's bg2 through the base color and back to bg2, clamped so the box is bg2 outside
 * the band.
 */
package app.compose.skeleton

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

private val SkeletonBoxColor = Color(0xFF262D39).copy(alpha = 0.06f)
private val SkeletonBoxCornerRadius = 8.dp
private val SkeletonBoxShimmerWidth = 100.dp

@Composable
fun SkeletonBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    shimmerBaseColor: Color = SkeletonBoxColor,
    shimmerWidth: Dp = SkeletonBoxShimmerWidth,
    shimmerCornerRadius: Dp = SkeletonBoxCornerRadius,
    shimmerDuration: Int = 1000,
    shimmerDelay: Int = 100,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // The caller's modifier comes before skeletonBackground, so its size and padding set the area
    // that the rounded gradient fills.
    Box(
        modifier = modifier.skeletonBackground(
            color = shimmerBaseColor,
            shimmerWidth = shimmerWidth,
            shimmerCornerRadius = shimmerCornerRadius,
            shimmerDuration = shimmerDuration,
            shimmerDelay = shimmerDelay,
        ),
        contentAlignment = contentAlignment,
        propagateMinConstraints = propagateMinConstraints,
        content = content,
    )
}

@Preview
@Composable
private fun Preview1() {
    // Wrapped in the theme because skeletonBackground reads bg2 from RenbezaTheme.colors.
    RenbezaTheme {
        SkeletonBox(modifier = Modifier.size(width = 96.dp, height = 34.dp))
    }
}

@Preview
@Composable
private fun Preview2() {
    RenbezaTheme {
        SkeletonBox(modifier = Modifier.size(width = 96.dp, height = 34.dp))
    }
}

fun Modifier.skeletonBackground(
    color: Color = SkeletonBoxColor,
    shimmerWidth: Dp = SkeletonBoxShimmerWidth,
    shimmerCornerRadius: Dp = SkeletonBoxCornerRadius,
    shimmerDuration: Int = 1000,
    shimmerDelay: Int = 100,
    repeat: Int = -1,
): Modifier = composed {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Keyed on density and configuration so that a width change recomputes where the sweep ends;
    // screenWidthDp is converted to pixels to match positionInRoot.
    val screenWidthPx = remember(density, configuration) { density.run { configuration.screenWidthDp.dp.toPx() } }
    val shimmerWidthPx = remember(density) { density.run { shimmerWidth.toPx() } }
    var initialOffset by remember { mutableStateOf(0f) }
    var switch: Int by remember { mutableStateOf(1) }
    // Changing the key restarts the sweep until [repeat] runs are done; a negative value repeats forever.
    LaunchedEffect(switch) {
        animate(
            initialValue = -shimmerWidthPx,
            targetValue = screenWidthPx,
            animationSpec = tween(durationMillis = shimmerDuration, delayMillis = shimmerDelay, easing = EaseOut),
        ) { value, _ ->
            initialOffset = value
        }
        // With repeat = 3, runs happen at switch 1, 2 and 3; after the third run switch equals
        // repeat, so the key stays the same and the effect is not relaunched.
        if (repeat != switch) switch++
    }
    val colors = listOf(RenbezaTheme.colors.bg2, color, RenbezaTheme.colors.bg2)
    // Updated on each global positioning pass so the band stays aligned when the node scrolls or
    // moves.
    var position by remember { mutableStateOf(Offset.Zero) }
    then(
        onGloballyPositioned { position = it.positionInRoot() }
            .drawBehind {
                // Converts the shared root-space offset to this node's local x. For example, an
                // offset of 250px on a node at x = 200px puts the band's start at 50px and its end
                // at 50px plus shimmerWidthPx.
                val startX = initialOffset - position.x
                val endX = shimmerWidthPx + startX
                drawRoundRect(
                    brush = Brush.linearGradient(
                        colors = colors,
                        start = Offset(startX, 0f),
                        end = Offset(endX, 0f),
                        tileMode = TileMode.Clamp,
                    ),
                    cornerRadius = CornerRadius(shimmerCornerRadius.toPx(), shimmerCornerRadius.toPx()),
                )
            }
    )
}
