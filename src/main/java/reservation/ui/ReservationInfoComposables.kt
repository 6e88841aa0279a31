/*
 * Holds fixed pieces of Compose UI as lambda values in a singleton object, so callers can pass
 * them into composable slots. Each lambda reads only drawable and string resources plus theme
 * colors and typography, and keeps no state of its own. The receiver type decides where a lambda
 * fits: RowScope ones go into row-shaped slots, LazyItemScope ones into lazy list items, and the
 * plain ones anywhere.
 */
package reservation.ui

import unnamed.RenbezaTheme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds

// Composable lambdas shared by the reservation info screen.
object ReservationInfoComposables {
    /**
     * Icon with a null contentDescription, so accessibility services treat it as decorative.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Image(painter = painterResource(id = DrawableResources.ic_24_home), contentDescription = null)
    }

    /**
     * Color and style are passed explicitly, so they override the content color and text style of
     * the enclosing slot.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Text(
            stringResource(StringIds.mdrt_reservation_info_cancel_reservation),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }

    // Section divider inside the lazy list.
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg,
        )
    }

    /**
     * No color or style is given, so the text takes the content color and text style of the
     * enclosing slot.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.mdrt_boarding_map_to_mdrt_home_btn))
    }

    /**
     * Draws the same 8 dp full-width divider as lambda_3, as a separate value.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg,
        )
    }

    /**
     * Same content as lambda_4.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.mdrt_boarding_map_to_mdrt_home_btn))
    }

    /**
     * The icon, the 4 dp gap and the label are placed side by side in the surrounding row.
     */
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Image(painter = painterResource(id = DrawableResources.ic_16_map_line), contentDescription = null)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            stringResource(StringIds.mdrt_reservation_info_map_btn),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }

    /**
     * Identical to lambda_7, but changing one does not change the other.
     */
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        Image(painter = painterResource(id = DrawableResources.ic_16_map_line), contentDescription = null)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            stringResource(StringIds.mdrt_reservation_info_map_btn),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }

    /**
     * Uses the same icon, gap and label layout as lambda_7, with a document icon and guide text.
     */
    internal val lambda_9: @Composable RowScope.() -> Unit = {
        Image(painter = painterResource(id = DrawableResources.ic_16_doc), contentDescription = null)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            stringResource(StringIds.mdrt_reservation_info_guide_detail),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}
