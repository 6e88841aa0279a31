/*
 * Holds ready-made composable lambdas for the boarding-info screens: full-width dividers, bus-stop
 * and find button labels, and dialog warning icons with confirm and yes/no labels. Each property
 * is a val, so its lambda is created once when the object initializes, and every caller that
 * passes it as a content slot gets that same instance.
 */
package reservation.ui

import unnamed.RenbezaTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds

/**
 * Each divider is a full-width bar 8 dp tall in the theme's bg colour; the LazyItemScope receiver
 * lets it be passed directly as a lazy list item's content.
 */
object BoardingInfoComposables {
    //region Divider
    val dividerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg
        )
    }

    /**
     * Draws the same 8 dp bar as dividerItemLambda.
     */
    val dividerSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg
        )
    }
    //endregion

    //region Button
    val allBusStopButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.mdrt_enter_boarding_info_all_bus_stop_btn),
            style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral1)
    }
    // Visible label that screen readers skip
    val allBusStopSemanticsLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = StringIds.mdrt_enter_boarding_info_all_bus_stop_btn),
            modifier = Modifier.semantics {invisibleToUser()},
            style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral1)
    }

    /**
     * Passes no style or colour, so the text takes whatever text style the enclosing button
     * provides, unlike the bus-stop labels, which fix body2 and neutral1.
     */
    val findButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.mdrt_enter_boarding_info_find_btn))
    }

    /**
     * Shows the same find label as findButtonLambda; any difference in look comes only from the
     * button it is placed in.
     */
    val findButtonOutlinedLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.mdrt_enter_boarding_info_find_btn))
    }
    //endregion

    //region Dialog
    val warningIconSingleLambda: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(id = DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * RowScope receiver matches a button's content slot, so this label goes straight into a
     * dialog's confirm button.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.base_confirm))
    }

    /**
     * With contentDescription null, screen readers treat the warning image as decorative and
     * announce nothing for it.
     */
    val warningIconLambda: (@Composable () -> Unit) = {
        Image(
            painter = painterResource(id = DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * Yes and no labels use the shared base strings.
     */
    val yesButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.base_yes))
    }
    val noButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.base_no))
    }
    //endregion
}
