/*
 * Composable lambda that shows the loading dialog screen with no text.
 */
package app.buttons

import androidx.compose.runtime.Composable

object LoadingDialogScreenLambdas {
    internal val lambda1: @Composable (() -> Unit) = { LoadingDialogScreen(text = null) }
}
