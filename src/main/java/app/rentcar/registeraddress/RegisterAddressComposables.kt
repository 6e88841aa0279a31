/*
 * Keeps the address registration screen's text pieces and a preview as composable lambdas stored
 * in vals, so callers can hand them straight to slot parameters. Each label reads its string from
 * resources when it is composed, and the preview renders RegisterAddressContent with null view
 * model and state.
 */
package app.rentcar.registeraddress

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import androidx.compose.material.Text
import compose.widget.text.RenbezaText
import M3.NavDirections
import M3.q_2
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme

internal object RegisterAddressComposables {

    /**
     * Has no receiver, so it fits any composable slot, such as a text field placeholder.
     */
    internal val detailAddressHintText = @Composable {
        Text(
            text = stringResource(id = StringIds.sharing_register_address_detail_address_hint),
        )
    }

    /**
     * Takes its colour and type from RenbezaTheme, unlike the plain Text lambdas here.
     */
    internal val noDetailAddressText: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(id = StringIds.sharing_register_address_no_detail_address),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }

    /**
     * The RowScope receiver means it can only be invoked from a row-scoped slot, such as a
     * Material button's content.
     */
    internal val bottomButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.sharing_register_address_bottom_button))
    }

    // Sample content with a stub navigation target and a no-op click tracker.
    internal val registerAddressPreview = @Composable {
        RegisterAddressContent(
            viewModel = null,
            state = null,
            navController = q_2(LocalContext.current),
            navArgs = object : NavDirections {
                override val actionId: Int = 0
                override val arguments: Bundle = Bundle()
            },
            trackClick = { _, _ -> },
        )
    }
}
