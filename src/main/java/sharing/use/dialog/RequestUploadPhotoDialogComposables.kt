package sharing.use.dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme

/** Shared composable content of the request-upload-photo dialog. */
object RequestUploadPhotoDialogComposables {
    // Warning icon
    internal val lambda_1: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(DrawableResources.ic_48_warning),
                contentDescription = null
            )
        }

    // Label of the primary (ok) button
    internal val lambda_2: @Composable RowScope.() -> Unit =
        {
            RenbezaText(
                text = stringResource(
                    id = StringIds.sharing_upload_photo_dialog_button_ok
                ),
                modifier = Modifier,
                color = RenbezaTheme.colors.white1,
                style = RenbezaTheme.typography.body1
            )
        }

    // Label of the outlined (cancel) button
    internal val lambda_3: @Composable RowScope.() -> Unit =
        {
            RenbezaText(
                text = stringResource(
                    id = StringIds.sharing_upload_photo_dialog_button_cancel
                ),
                modifier = Modifier,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )
        }
}
