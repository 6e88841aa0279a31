/*
 * Holds ten composable content lambdas as properties of one object, so callers can pass them into
 * slot parameters. Those taking LazyItemScope fit lazy-list item slots; here they draw 8dp
 * full-width dividers in the theme background color or a spaced-down empty-state message. Those
 * taking RowScope emit one label Text each, and the two parameterless ones show an info drawable.
 * Every lambda ignores its scope argument, and none holds state.
 */
package com.kakao.mdrt.presentation.reservation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.DrawableIds
import app.resources8.StringIds
import unnamed.RenbezaTheme

object AmlEddForm {
    /**
     * Draws an 8dp-tall band in the theme background color; lambda-3 has the same body.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1` = @Composable { _: LazyItemScope ->
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg,
        )
    }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-2` = @Composable { _: LazyItemScope ->
        Spacer(modifier = Modifier.height(92.dp))
        Text(
            text = stringResource(id = StringIds.mdrt_select_boarding_time_empty_desc),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )
    }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-3` = @Composable { _: LazyItemScope ->
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg,
        )
    }

    /**
     * Same layout as lambda-2, with a different string resource.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-4` = @Composable { _: LazyItemScope ->
        Spacer(modifier = Modifier.height(92.dp))
        Text(
            text = stringResource(id = StringIds.mdrt_select_boarding_time_regular_empty_desc),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-5` = @Composable {
        Image(
            painter = painterResource(id = DrawableIds.ic_48_info),
            contentDescription = null,
        )
    }

    /**
     * Text gets no style or color here, so it takes them from the enclosing slot's LocalTextStyle
     * and content color.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-6` = @Composable { _: RowScope ->
        Text(text = stringResource(id = StringIds.mdrt_dialog_auto_selection_button))
    }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-7` = @Composable { _: RowScope ->
        Text(text = stringResource(id = StringIds.base_cancel))
    }

    /**
     * Same as lambda-5, but with the payment info drawable.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-8` = @Composable {
        Image(
            painter = painterResource(id = DrawableIds.ic_48_info_payment),
            contentDescription = null,
        )
    }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-9` = @Composable { _: RowScope ->
        Text(text = stringResource(id = StringIds.mdrt_base_registration))
    }

    /**
     * Label-only content like lambda-9, reading the shared base string.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-10` = @Composable { _: RowScope ->
        Text(text = stringResource(id = StringIds.base_later))
    }
}
