/*
 * Holds composable lambdas for a warning dialog whose title and message both come from string
 * resource IDs: the warning icon, the confirm button's label and a preview. The preview builds a
 * WarningByResourceDialog from two string IDs and passes it, with an empty lambda for the layout's
 * second argument, to WarningByResourceDialogLayout.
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
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState.WarningByResourceDialog

/**
 * Draws the 48-size warning icon with a null contentDescription, so accessibility services read no
 * label for the image.
 */
internal val warningByResourceDialogImage: @Composable () -> Unit = {
    Image(painter = painterResource(id = DrawableResources.ic_48_warning), contentDescription = null)
}

// Content of the confirm button
internal val warningByResourceDialogConfirmText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = StringIds.base_confirm))
}

// Preview content with sample title and message resources
internal val warningByResourceDialogPreviewContent: @Composable () -> Unit = {
    WarningByResourceDialogLayout(
        WarningByResourceDialog(
            StringIds.home_payment_management_paypal_delete_title,
            StringIds.home_payment_management_phone_delete_title
        ),
        {}
    )
}
