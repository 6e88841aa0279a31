/*
 * Builds the ContentTransform for AnimatedContent keyed by ContentState: new content slides in
 * from below and old content slides out upward, using the Alt identity and negation offset
 * objects.
 */
package ui.compose

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import kotlin.jvm.internal.Lambda
import state.ContentState

internal object SlideVerticalTransitionAlt : Lambda<ContentTransform>(1), (AnimatedContentTransitionScope<ContentState>) -> ContentTransform {
    /**
     * For a 120 px content height, IdentityIntLambdaAlt gives an entry offset of +120 and
     * NegateIntLambdaAlt gives an exit offset of -120, so both move upward.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<ContentState>): ContentTransform =
        ContentTransform(
            slideInVertically(initialOffsetY = IdentityIntLambdaAlt),
            slideOutVertically(targetOffsetY = NegateIntLambdaAlt),
        )
}
