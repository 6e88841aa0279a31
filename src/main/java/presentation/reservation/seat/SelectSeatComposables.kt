/*
 * Holds fixed Compose content as lambda properties, so callers can pass the same instances into
 * slots such as navigation icons, button content, lazy list items and dialogs. Each lambda reads
 * only resources and RenbezaTheme, takes no arguments and keeps no state, so the order of use does
 * not matter. The RowScope lambdas fit button content slots, and the LazyItemScope lambdas fit
 * item blocks of a lazy list.
 */
package presentation.reservation.seat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import unnamed.RenbezaTheme
import app.resource.ids.DrawableIds as ResourceDrawableIds
import app.dialog.DrawableIds as DialogDrawableIds
import app.resources8.DrawableResources
import app.resources8.StringIds

// Shared composable content lambdas of the seat selection screen.
internal object SelectSeatComposables {
    /**
     * Back icon whose contentDescription is null, so accessibility services announce nothing for
     * it.
     */
    val backIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_24_back_black),
            contentDescription = null
        )
    }

    /**
     * Cancel label styled with body1 and neutral1, the same content as dialogCancelText.
     */
    val cancelText: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.base_cancel),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
        )
    }

    /**
     * The RowScope receiver lets it be passed as button content; the text keeps the default style.
     */
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_select_seat_confirm_btn),
        )
    }

    /**
     * Direction icon followed by a 12 dp spacer that separates it from the next list item.
     */
    val seatDirectionItem: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(ResourceDrawableIds.ic_24_mdrt_seat_direction),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * Same content as seatDirectionItem, kept as a distinct property.
     */
    val secondSeatDirectionItem: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(ResourceDrawableIds.ic_24_mdrt_seat_direction),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    /**
     * Info icon taken from the dialog drawable set, with no content description.
     */
    val infoIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(DialogDrawableIds.ic_48_info),
            contentDescription = null
        )
    }

    /**
     * RowScope button label for confirming in the auto-seat dialog.
     */
    val autoSeatConfirmText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_select_seat_auto_seat_dialog_confirm_btn),
        )
    }

    /**
     * Second RowScope label drawn from the auto-seat dialog strings.
     */
    val autoSeatDirectText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_select_seat_auto_seat_dialog_direct_btn),
        )
    }

    /**
     * Repeats cancelText's string and style, so both must be edited together to keep the two
     * cancel labels matching.
     */
    val dialogCancelText: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.base_cancel),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
        )
    }
}
