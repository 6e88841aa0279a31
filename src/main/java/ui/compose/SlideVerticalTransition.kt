/*
 * Builds the ContentTransform for AnimatedContent keyed by String, pairing a vertical slide-in for
 * incoming content with a vertical slide-out for outgoing content, using IdentityIntLambda and
 * NegateIntLambda as offsets.
 */
package ui.compose

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import kotlin.jvm.internal.Lambda

internal object SlideVerticalTransition : Lambda<ContentTransform>(1), (AnimatedContentTransitionScope<String>) -> ContentTransform {
    /**
     * Compose passes each offset function the full content height; for a 200 px height, identity
     * starts new content at +200 (below) and negation moves old content to -200 (above).
     */
    override fun invoke(scope: AnimatedContentTransitionScope<String>): ContentTransform =
        ContentTransform(
            slideInVertically(initialOffsetY = IdentityIntLambda),
            slideOutVertically(targetOffsetY = NegateIntLambda),
        )
}
