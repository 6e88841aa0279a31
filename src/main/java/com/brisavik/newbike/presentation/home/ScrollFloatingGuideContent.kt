/*
 * Draws a padded horizontal row that holds a guide caption and a downward arrow image, vertically
 * centred and packed to the start. The caption depends on the floating button type fixed at
 * construction. The class is invoked as a composable function, so it must be called during
 * composition.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.bike.res.DrawableResources
import compose.widget.text.RenbezaText
import presentation.home.FloatingButtonType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

internal class ScrollFloatingGuideContent(
    private val type: FloatingButtonType,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the DEFAULT type shows the localized guide string. Every other type gets an
            // empty string, which leaves the caption empty while the 4dp spacer and the arrow
            // still render.
            val text = if (type == FloatingButtonType.DEFAULT) {
                stringResource(BikeStringIds.bike_home_sheet_scroll_floating_guide_text)
            } else {
                ""
            }
            RenbezaText(
                text = text,
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.caption1B,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // With a null contentDescription, accessibility services treat the arrow as decorative
            // and do not announce it.
            Image(
                painter = painterResource(DrawableResources.bike_arrow_down),
                contentDescription = null,
            )
        }
    }
}
