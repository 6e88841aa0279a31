/*
 * Keeps ready-made composable lambdas for the lock dialog: an error icon, two text labels read
 * from string resources, and a call to PrilaZaLockDialogLayout. Because they are vals on an
 * object, each lambda is created once and reused wherever it is passed.
 */
package app.billing.shareDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog.DrawableIds
import app.resources8.StringIds

object PrilaZaLockDialogComposables {
    /**
     * The content description is null, so accessibility services treat the icon as decorative and
     * announce nothing for it.
     */
    internal val errorIconComposable = @Composable {
        Image(
            painter = painterResource(DrawableIds.ic_48_error),
            contentDescription = null
        )
    }

    /**
     * The RowScope receiver means this lambda can only be invoked from a Row-scoped slot, such as
     * a Material button's content.
     */
    internal val sendNotificationTextComposable: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.home_family_billing_passcode_lock_send_notification))
    }

    internal val closeTextComposable: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    /**
     * PrilaZaLockDialogLayout receives two empty lambdas here.
     */
    internal val prilaZaLockButtonsComposable = @Composable {
        PrilaZaLockDialogLayout(
            { },
            { },
        )
    }
}
