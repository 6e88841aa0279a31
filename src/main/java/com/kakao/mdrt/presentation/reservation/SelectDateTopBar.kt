/*
 * Draws the date-selection top bar inside a Row: a localized title followed by an icon button that
 * runs the supplied onClick. The composable is an operator invoke on RowScope, so callers must be
 * in a Row to call it and to use weight.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import reservation.ui.SelectDateComposables
import androidx.compose.foundation.layout.RowScope
import app.resources8.StringIds
import unnamed.RenbezaTheme

private class SelectDateTopBar(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Because of weight(1f), the title fills the remaining width and pushes the icon button to
        // the trailing edge.
        Text(
            text = stringResource(StringIds.mdrt_select_date_title),
            modifier =
                Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2,
        )

        // The icon comes from a shared prebuilt composable lambda, and a tap calls only onClick.
        IconButton(
            onClick = onClick,
            content = SelectDateComposables.iconButtonContent,
        )
    }
}
