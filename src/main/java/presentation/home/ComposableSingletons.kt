/*
 * Keeps one composable lambda that renders HomeLicenseSection with an empty callback; the getter
 * returns it unchanged.
 */
package presentation.home

import androidx.compose.runtime.Composable

@Suppress("unused")
object ComposableSingletons {
    private val lambda1: @Composable () -> Unit = {
        HomeLicenseSection({})
    }

    fun getLambda1(): @Composable () -> Unit = lambda1
}
