package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * showGuideDesc swaps only the first two body lines between the guide_desc and guide_card_desc
 * strings. The third and fourth lines and the button stay the same either way. onClick defaults to
 * a no-op, so the button does nothing unless a handler is passed.
 */
@Composable
internal fun BoardingNoticeSection(
    showGuideDesc: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Background is applied before padding, so the rounded bg2 fill covers the 20dp inset and the
    // content sits inside it. Swapping the order would leave the padding outside the fill.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = RenbezaTheme.colors.bg2,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description because the title beside it already carries the
            // text.
            Image(
                painter = painterResource(DrawableResources.ic_24_warning_gray),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(StringIds.mdrt_reservation_info_guide_title),
                style = RenbezaTheme.typography.body1B,
                color = RenbezaTheme.colors.neutral1,
            )
        }
        // Gaps are 16dp between groups and 4dp between a line and the smaller line under it.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(
                if (showGuideDesc) {
                    StringIds.mdrt_reservation_info_guide_desc_1
                } else {
                    StringIds.mdrt_reservation_info_guide_card_desc_1
                },
            ),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(
                if (showGuideDesc) {
                    StringIds.mdrt_reservation_info_guide_desc_2
                } else {
                    StringIds.mdrt_reservation_info_guide_card_desc_2
                },
            ),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(StringIds.mdrt_reservation_info_guide_desc_3),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(StringIds.mdrt_reservation_info_guide_desc_4),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        RenbezaButtons.Primary2H36(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(StringIds.mdrt_reservation_info_guide_confirm_button),
            )
        }
    }
}
