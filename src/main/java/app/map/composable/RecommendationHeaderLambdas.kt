/*
 * Holds one composable drawing the recommendation header with default arguments.
 */
package app.map.composable

import androidx.compose.runtime.Composable

object RecommendationHeaderLambdas {
    internal val lambda1: @Composable () -> Unit = {
        RecommendationHeaderSection()
    }
}
