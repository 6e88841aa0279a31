/*
 * Draws a 48dp circular back icon whose throttled click calls the supplied onBack callback. The
 * class holds only that callback and renders through its composable invoke operator.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

internal class BackButtonComposable(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        // ContentScale.Inside never scales the painter up, so the icon stays centred in the 48dp
        // box. Clip comes before the clickable modifier, so the click indication is confined to
        // the circle.
        Image(
            painter = painterResource(DrawableResources.ic_24_back_black),
            contentDescription = "back",
            modifier = Modifier
                .size(48.dp)
                .clip(RenbezaTheme.shapes.circle)
                .throttledClickable(
                    onClick = { onBack() },
                ),
            contentScale = ContentScale.Inside
        )
    }
}
