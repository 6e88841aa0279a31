/*
 * Holds composable content slots as properties of one object: row-scoped button labels and icons,
 * plain icon slots, and a preview of the boarding map scene. Text slots load strings by resource
 * id, and some also set a theme typography style. As object properties, each lambda is created
 * once and shared by every caller.
 */
package app.boarding.map

import C0.Text
import S1.Dp
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import k0.Image
import app.resource.ids.DrawableIds
import o0.D_2
import o0.RowScope
import o0.Spacer
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import x1.painterResource
import x1.stringResource

// Composable lambdas shared by the boarding map screen.
internal object BoardingMapComposables {
    // Empty content slot.
    internal val lambda_1: @Composable (D_2) -> Unit = { }

    // Empty content slot.
    internal val lambda_2: @Composable (D_2) -> Unit = { }

    /**
     * QR code button label in the theme's body1 style.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_boarding_map_qr_code_btn),
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * No style is given, so the text takes the style supplied by the surrounding context.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.mdrt_boarding_map_to_mdrt_home_btn))
    }

    /**
     * The home icon's accessibility label is the fixed text "home", not a string resource.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_24_home),
            contentDescription = "home"
        )
    }

    /**
     * Customer service label in body2.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_boarding_map_customer_service),
            style = RenbezaTheme.typography.body2
        )
    }

    /**
     * Cancel-reservation label in body2.
     */
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_boarding_map_cancel_reservation),
            style = RenbezaTheme.typography.body2
        )
    }

    /**
     * Station icon, a 4 dp gap, then the remaining-route label in neutral1; the icon's description
     * reuses the label string.
     */
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableIds.ic_24_intercitybus_station),
            contentDescription = stringResource(StringIds.mdrt_boarding_map_remain_route)
        )
        Spacer(Modifier.width(Dp(4f)))
        Text(
            text = stringResource(StringIds.mdrt_boarding_map_remain_route),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2
        )
    }

    /**
     * Confirm label with the default style.
     */
    internal val lambda_9: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_confirm))
    }

    /**
     * Same confirm label, as a separate instance.
     */
    internal val lambda_10: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_confirm))
    }

    /**
     * A null description marks the warning icon as decorative for accessibility.
     */
    internal val lambda_11: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * Confirm label for another row slot.
     */
    internal val lambda_12: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_confirm))
    }

    /**
     * Decorative counsel icon.
     */
    internal val lambda_13: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_48_counsel),
            contentDescription = null
        )
    }

    /**
     * Customer service call label.
     */
    internal val lambda_14: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.mdrt_boarding_map_customer_service_call))
    }

    /**
     * Close label with the default style.
     */
    internal val lambda_15: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_close))
    }

    /**
     * Renders the full scene with state from getPreviewState.
     */
    internal val lambda_16: @Composable () -> Unit = {
        boardingMapScene(uiState = getPreviewState())
    }
}
