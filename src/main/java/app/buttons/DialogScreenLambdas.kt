/*
 * Stored composable lambdas that each render a dialog preview; lambda1 and lambda2 match, as do
 * lambda3 and lambda4.
 */
package app.buttons

import androidx.compose.runtime.Composable

object DialogScreenLambdas {
    internal val lambda1: @Composable (() -> Unit) = { CustomMsgDialogPreview() }
    internal val lambda2: @Composable (() -> Unit) = { CustomMsgDialogPreview() }
    internal val lambda3: @Composable (() -> Unit) = { DialogPreview() }
    internal val lambda4: @Composable (() -> Unit) = { DialogPreview() }
}
