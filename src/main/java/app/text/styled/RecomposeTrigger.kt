/*
 * Debug modifier that outlines content after recompositions, with color and width set by how many
 * happened in the last 3 s. A plain array counts compositions. A LaunchedEffect keyed on that
 * count copies it into state after a 3000 ms wait, and drawing shows the gap between the two, so
 * the border vanishes once composition stays quiet for 3 s.
 */
package app.text.styled

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

fun Modifier.recomposeModifier(): Modifier = composed {
    // Plain array, not state, so incrementing it doesn't schedule recomposition.
    val recompositionCounter = remember { arrayOf(0L) }
    recompositionCounter[0]++ // 每次组合时递增计数器

    // 控制闪烁效果的状态
    val appliedCounter = remember { mutableStateOf(0L) }

    // 在新的组合周期后重置闪烁状态
    LaunchedEffect(recompositionCounter[0]) {
        // A new count cancels this wait and restarts the 3 s.
        delay(3000L) // 闪烁持续时间
        appliedCounter.value = recompositionCounter[0]
    }

    Modifier.drawWithCache {
        onDrawWithContent {
            drawContent()

            // 计算自上次闪烁以来的重组次数
            val sinceLastFlash = recompositionCounter[0] - appliedCounter.value

            if (size.minDimension <= 0f || sinceLastFlash <= 0) return@onDrawWithContent

            // Gap 5: fraction 4/100, mostly yellow, and a 5 dp line; the color is fully red from
            // gap 101.
            val (strokeColor, strokeWidth) = when (sinceLastFlash) {
                1L -> Pair(Color.Blue, 1.0f)
                2L -> Pair(Color.Green, 2.dp.toPx())
                else -> Pair(
                    // 从第3次重组开始，颜色从黄色逐渐过渡到红色
                    lerp(
                        Color.Yellow.copy(0.8f),
                        Color.Red.copy(0.5f),
                        minOf(1f, (sinceLastFlash - 1).toFloat() / 100f)
                    ),
                    // 从第3次重组开始，线宽随重组次数增加
                    sinceLastFlash.toInt().dp.toPx()
                )
            }

            // The stroke straddles the edge, so insetting by half keeps it inside: width 100 with
            // stroke 4 draws at x 2 with width 96.
            val halfStroke = strokeWidth / 2f
            val topLeft = Offset(halfStroke, halfStroke)
            val rectSize = Size(size.width - strokeWidth, size.height - strokeWidth)

            // 当边框宽度大于组件最小尺寸的一半时使用填充
            val shouldFill = strokeWidth * 2 > size.minDimension

            // A 60 px stroke on a 100 px node fills the node instead.
            drawRect(
                brush = SolidColor(strokeColor),
                topLeft = if (shouldFill) Offset.Zero else topLeft,
                size = if (shouldFill) size else rectSize,
                style = if (shouldFill) Fill else Stroke(strokeWidth)
            )
        }
    }
}
