/*
 * Holds composable lambdas for the button labels and dialog icons of the card management screen.
 * Each RowScope lambda emits one Text from a string resource, so it runs inside a row-shaped
 * content slot. Each parameterless lambda emits one Image from a drawable resource. Because they
 * are vals of an object, each lambda instance is created once and reused across recompositions.
 */
package app.cardmanagement

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds

/**
 * Button labels and dialog icons shown by the card management screen.
 */
object CardManagementComposables {
    /**
     * The string is resolved through stringResource at composition time, so the label follows the
     * current locale and configuration.
     */
    internal val CloseLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    internal val CloseLabelAltLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    /**
     * contentDescription is null, so accessibility services treat the icon as decorative and
     * announce nothing for it.
     */
    internal val WarningRedIconLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning_red),
            contentDescription = null
        )
    }

    /**
     * Positive and negative labels of the delete transport card dialog, each taken from its own
     * resource id.
     */
    internal val DeleteConfirmLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.mdrt_transport_card_management_delete_transport_card_dialog_positive))
    }

    internal val DeleteCancelLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.mdrt_transport_card_management_delete_transport_card_dialog_negative))
    }

    /**
     * Uses the same drawable as WarningIconAltLambda and WarningIconSmallLambda. Only
     * WarningRedIconLambda uses the red variant.
     */
    internal val WarningIconLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    internal val ConfirmLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }

    internal val WarningIconAltLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    internal val ConfirmLabelAltLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }

    /**
     * Blue check icon. Like the other icons here, it has no content description.
     */
    internal val CheckIconLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_check_blue),
            contentDescription = null
        )
    }

    /**
     * Shows the same text as CardNumAllLabelWarningLambda. Changing the resource id in one does
     * not change the other.
     */
    internal val CardNumAllLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.mdrt_transport_card_management_card_num_all_view))
    }

    internal val CloseLabelOutlinedLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    internal val WarningIconSmallLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    internal val CardNumAllLabelWarningLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.mdrt_transport_card_management_card_num_all_view))
    }

    /**
     * Renders the base close string, as do the other three close labels in this object.
     */
    internal val CloseLabelGhostLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

}
