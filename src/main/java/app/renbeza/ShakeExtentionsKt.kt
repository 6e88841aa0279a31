/*
 * Applies a shake effect through a Modifier: a remembered ShakeController holds an optional
 * shakeConfig, and while one is set, an Animatable is driven between 1 and -1 and its value scales
 * the rotation, scale and offset. The LaunchedEffect is keyed on shakeConfig, so setting a new
 * config restarts the sequence. With a null config, the modifier is returned unchanged.
 */
package app.renbeza

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * rememberShakeController
 *
 * 흔들림 애니메이션 컨트롤러를 생성
 *
 * @return 생성된 [ShakeController]
 */
@Composable
fun rememberShakeController(): ShakeController {
  return remember { ShakeController() }
}

/**
 * 대상의 [Modifier]에 흔들림 애니메이션을 추가
 *
 * @param shakeController 흔들림 애니메이션 컨트롤러
 * @return 대상의 [Modifier]
 */
fun Modifier.shake(shakeController: ShakeController): Modifier {
  return composed {
    shakeController
      .shakeConfig
      ?.let { shakeConfig ->
        val animatable = remember { Animatable(0f) }
        LaunchedEffect(shakeController.shakeConfig) {
          // Runs repeatCount * 2 + 1 steps with targets alternating 1, -1, starting at 1. For
          // example, repeatCount 2 gives targets 1, -1, 1, -1, 1, each using a spring whose
          // stiffness is the config's intensity.
          for (i in 0..shakeConfig.repeatCount * 2) {
            val value = when (i % 2) { 0 -> 1f; else -> -1f }

            animatable.animateTo(
              targetValue = value,
              animationSpec = spring(stiffness = shakeConfig.intensity)
            )
          }

          // Settling at 0 returns every transform to its identity: no rotation, scale 1 and offset
          // 0.
          animatable.animateTo(0f)
        }

        this
          .rotate(animatable.value * shakeConfig.rotate)
          .scale(
            scaleX = 1f + animatable.value * shakeConfig.scaleX,
            scaleY = 1f + animatable.value * shakeConfig.scaleY,
          )
          .offset {
            IntOffset(
              x = (animatable.value * shakeConfig.translateX).roundToInt(),
              y = (animatable.value * shakeConfig.translateY).roundToInt()
            )
          }
      }
      ?: this
  }
}
