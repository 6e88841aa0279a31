/*
 * Holds one composable slot that renders nothing at all.
 */
package screen

import androidx.compose.runtime.Composable

object CanceledByDriverComposables {

    internal val lambda_1: @Composable () -> Unit = {}
}
