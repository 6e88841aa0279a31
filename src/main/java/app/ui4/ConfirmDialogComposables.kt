/*
 * Holds a composable lambda with an empty body, so invoking it draws nothing.
 */
package app.ui4

import androidx.compose.runtime.Composable

object ConfirmDialogComposables {
    val content: (@Composable () -> Unit) =
        {
        }
}
