/*
 * Holds a composable lambda that renders the card setting dialog layout with both button callbacks
 * doing nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object TCardSettingDialogLambdas {
    // TCardSettingDialogKt.lambda-1
    val lambda1: @Composable () -> Unit = @Composable {
        TCardSettingDialogLayout(
            onNicknameSettingButtonClick = {},
            onCardDeleteButtonClick = {},
        )
    }
}
