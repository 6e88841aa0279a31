package app.cardmanagement

import androidx.compose.runtime.Composable
import C0.Text
import k0.Image
import o0.K_2
import x1.painterResource
import x1.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds

/**
 * Button labels and dialog icons shown by the card management screen.
 */
object CardManagementComposables {
    /**
     * Held as an object-level value, so every call site gets the same lambda instance instead of a
     * new one on each composition.
     */
    internal val CloseLabelLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    /**
     * Renders the same text as CloseLabelLambda, but the two values are independent, so editing
     * one leaves the other unchanged.
     */
    internal val CloseLabelAltLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    internal val WarningRedIconLambda = @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it. The same holds for every icon here.
        Image(
            painter = painterResource(DrawableResources.ic_48_warning_red),
            contentDescription = null
        )
    }

    internal val DeleteConfirmLabelLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.mdrt_transport_card_management_delete_transport_card_dialog_positive))
    }

    internal val DeleteCancelLabelLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.mdrt_transport_card_management_delete_transport_card_dialog_negative))
    }

    internal val WarningIconLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    internal val ConfirmLabelLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }

    /**
     * Uses the same drawable as WarningIconLambda and WarningIconSmallLambda.
     */
    internal val WarningIconAltLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    internal val ConfirmLabelAltLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }

    internal val CheckIconLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_check_blue),
            contentDescription = null
        )
    }

    internal val CardNumAllLabelLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.mdrt_transport_card_management_card_num_all_view))
    }

    internal val CloseLabelOutlinedLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    internal val WarningIconSmallLambda = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * Shows the same string as CardNumAllLabelLambda.
     */
    internal val CardNumAllLabelWarningLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.mdrt_transport_card_management_card_num_all_view))
    }

    /**
     * Reads StringIds.base_close, like the other three close labels.
     */
    internal val CloseLabelGhostLambda: @Composable K_2.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

}
