package ui.compose

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.d_2
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import kotlin.jvm.internal.Lambda

/**
 * New content slides up from below and old content leaves through the top; the scope is unused.
 */
internal object SlideVerticalTransition : Lambda<ContentTransform>(1), (d_2<String>) -> ContentTransform {
    override fun invoke(scope: d_2<String>): ContentTransform =
        ContentTransform(
            slideInVertically(initialOffsetY = IdentityIntLambda),
            slideOutVertically(targetOffsetY = NegateIntLambda),
        )
}
