/*
 * Holds composable lambdas for the warning dialog variant whose state pairs a title string
 * resource ID with plain message text: the warning icon, the confirm button's label and a preview.
 * The preview wraps one resource ID and a literal string in a WarningDialog and hands it, with an
 * empty lambda, to WarningDialogLayout.
 */
package app.paymentmethod.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState.WarningDialog

/**
 * Same 48-size warning icon, with no accessibility label because contentDescription is null.
 */
internal val warningDialogImage: @Composable () -> Unit = {
    Image(painter = painterResource(id = DrawableResources.ic_48_warning), contentDescription = null)
}

// Content of the confirm button
internal val warningDialogConfirmText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = StringIds.base_confirm))
}

// Preview content with a sample title resource and message text
internal val warningDialogPreviewContent: @Composable () -> Unit = {
    WarningDialogLayout(
        WarningDialog(
            StringIds.home_payment_management_phone_delete_title,
            "preview test"
        ),
        {}
    )
}
