/*
 * Builds the transition used when animated content switches between MapScene values: the new
 * content fades in and slides vertically while the old one fades out. All three animations use 500
 * ms tweens and run together.
 */
package app.call.composable

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import app.scene.MapScene

private object AnimatedContentTransition :
    (AnimatedContentTransitionScope<MapScene>) -> ContentTransform {
    override fun invoke(animatedContent: AnimatedContentTransitionScope<MapScene>): ContentTransform {
        // SlideOffsetZero returns 0 for any height, so the slide starts at its resting place and
        // only the fade shows.
        val fadeInSlide = fadeIn(
            animationSpec = tween(
                durationMillis = 500,
            ),
        ) + slideInVertically(
            animationSpec = tween(
                durationMillis = 500,
            ),
            initialOffsetY = SlideOffsetZero,
        )
        val fadeOut = fadeOut(
            animationSpec = tween(
                durationMillis = 500,
            ),
        )
        return with(animatedContent) {
            // SizeTransform with clip = false lets content draw past its bounds while the size
            // animates.
            fadeInSlide togetherWith fadeOut using SizeTransform(clip = false)
        }
    }
}
