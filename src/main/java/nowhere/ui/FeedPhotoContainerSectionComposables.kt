/*
 * Holds two composable lambdas that call NowHereFeedItemPhotoContainerSection: one with a single
 * item and a Modifier, one with three items.
 */
package nowhere.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FeedPhotoContainerSectionComposables {
    val lambda1: @Composable () -> Unit = {
        NowHereFeedItemPhotoContainerSection(
            listOf("a"),
            {},
            Modifier
        )
    }

    /**
     * Leaves out the modifier argument, so its default value applies.
     */
    val lambda2: @Composable () -> Unit = {
        NowHereFeedItemPhotoContainerSection(
            listOf("a", "b", "c"),
            {})
    }
}
