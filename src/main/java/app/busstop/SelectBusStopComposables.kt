/*
 * Each label, the divider and the close icon is kept as a lambda value on one object, so every
 * caller passes the same instance into a slot instead of building a new lambda. The texts are
 * resolved through stringResource while composing, so these lambdas only work when invoked inside
 * a composition. The receiver type decides where each one fits: RowScope for button content rows,
 * LazyItemScope for lazy list items, and none for plain slots.
 */
package app.busstop

import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import unnamed.RenbezaTheme
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp

// Shared composable lambdas for the bus stop selection screen: button labels and the list divider.
object SelectBusStopComposables {
    /**
     * Cancel labels set neutral1 and body1 explicitly, so they do not take the content colour or
     * text style of the slot they are placed in.
     */
    val CancelButtonText1: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(StringIds.base_cancel),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * Unlike the cancel labels, this takes a RowScope receiver and sets no colour or style.
     */
    val NextButtonText1: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(StringIds.mdrt_select_bus_stop_next)
        )
    }

    /**
     * Same content as CancelButtonText1, but it is a separate lambda, so a change to one cancel
     * label leaves the others as they are.
     */
    val CancelButtonText2: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(StringIds.base_cancel),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    val NextButtonText2: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(StringIds.mdrt_select_bus_stop_next)
        )
    }

    val CancelButtonText3: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(StringIds.base_cancel),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * Like the next labels, this sets no colour or style, so both come from the surrounding button
     * content.
     */
    val GetOffConfirmText1: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(StringIds.mdrt_select_bus_stop_get_off_confirm)
        )
    }

    val CancelButtonText4: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(StringIds.base_cancel),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    val GetOffConfirmText2: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(StringIds.mdrt_select_bus_stop_get_off_confirm)
        )
    }

    /**
     * The fillMaxWidth and 8 dp height modifiers draw the divider as a full-width band in the
     * theme's bg colour. The LazyItemScope receiver lets the lambda be passed directly as lazy
     * list item content.
     */
    val BusStopDivider: @Composable LazyItemScope.() -> Unit = @Composable {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg
        )
    }

    /** Close (back) icon of the bus stop screens' title rows. */
    val CloseIcon: @Composable () -> Unit = @Composable {
        // The base_close string becomes the content description, so accessibility services can
        // announce the icon.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(StringIds.base_close),
            tint = RenbezaTheme.colors.neutral1
        )
    }
}
