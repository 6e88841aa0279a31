/*
 * Fills a Row with the date-selection title followed by an icon button. The title gets weight 1f,
 * so it takes all the width the button leaves and pushes the button to the row's end. The button
 * forwards clicks to the injected onClick and draws the shared icon content.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import reservation.ui.SelectDateComposables
import app.resources8.StringIds
import unnamed.RenbezaTheme
import kotlin.Unit

internal class SelectDateTitleRow(
    private val onClick: () -> Unit,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // weight() is only available inside the row's scope
        val modifier =
            with(rowScope) {
                Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
            }
        Text(
            text = stringResource(StringIds.mdrt_select_date_title),
            modifier = modifier,
            style = RenbezaTheme.typography.title2,
            color = RenbezaTheme.colors.neutral1,
        )
        // Placed after the weighted text, the button keeps its own size at the trailing edge.
        IconButton(
            onClick = onClick,
            content = SelectDateComposables.iconButtonContent,
        )
    }
}
