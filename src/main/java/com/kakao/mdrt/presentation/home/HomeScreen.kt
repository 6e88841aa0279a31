package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * Both callbacks default to no-ops, so the section renders without handlers, as the preview call
 * does. Each row takes its own callback.
 */
@Composable
fun InfoSection(
    modifier: Modifier = Modifier,
    onUsageClick: () -> Unit = {},
    onCounselClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Clip comes before clickable so the press ripple stays inside the rounded corners.
        // Padding comes after clickable, so the 16dp inset is still part of the tap area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(8.dp),
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onUsageClick)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Null description marks the icon as decorative. Screen readers read the label text
            // instead.
            Image(painter = painterResource(DrawableResources.ic_24_terms), contentDescription = null)
            // Weight takes all width left over after the two icons and the 12dp gaps, pushing the
            // arrow to the far end even for short text.
            Text(
                text = stringResource(StringIds.mdrt_home_usage_btn),
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.weight(1f),
                style = RenbezaTheme.typography.body1,
            )
            Image(painter = painterResource(DrawableResources.ic_16_arrow_right_big_black), contentDescription = null)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(8.dp),
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onCounselClick)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painter = painterResource(DrawableResources.ic_24_counsel), contentDescription = null)
            Text(
                text = stringResource(StringIds.mdrt_home_customer_btn),
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier.weight(1f),
                style = RenbezaTheme.typography.body1,
            )
            Image(painter = painterResource(DrawableResources.ic_16_arrow_right_big_black), contentDescription = null)
        }
    }
}

@Composable
private fun InfoSectionPreview() {
    InfoSection()
}
