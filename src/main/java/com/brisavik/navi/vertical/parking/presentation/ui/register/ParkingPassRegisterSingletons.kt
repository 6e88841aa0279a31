/*
 * Holds fixed composable lambdas for the parking pass register screen. One draws the whole screen
 * from mock UI state with no-op callbacks, three draw the same full-width divider as lazy list
 * items, and one lays out a centered label with an arrow. As vals of an object, each lambda is
 * built once and the same instance is reused on every read.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.typography.bg
import app.design.typography.primary2
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds

@Suppress(
    "TrailingCommaOnCallSite",
    "TrailingCommaOnDeclarationSite",
)
internal object ParkingPassRegisterSingletons {
    // Register screen filled with mock data and no-op callbacks
    internal val lambda1: @Composable () -> Unit = {
        ParkingPassRegisterScreen(
            ParkingPassRegisterUiState().mockData,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed straight as item content in a lazy list. The
     * 8dp bar in the bg color reads as a gap between sections.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.fillMaxWidth().height(8.dp),
            color = bg,
        )
    }

    /**
     * Same divider as lambda2, held as its own value.
     */
    internal val lambda3: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.fillMaxWidth().height(8.dp),
            color = bg,
        )
    }

    /**
     * Same divider as lambda2, held as its own value.
     */
    internal val lambda4: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.fillMaxWidth().height(8.dp),
            color = bg,
        )
    }

    // Centered label followed by a right arrow icon
    internal val lambda5: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // TextAlign.Center only centers lines within the text's own width. The Row's Center
            // arrangement is what centers the text and icon together.
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_register_id2),
                color = primary2,
                textAlign = TextAlign.Center,
            )
            // A null contentDescription marks the arrow as decorative for accessibility. The start
            // padding separates it from the label, and the top padding lowers it slightly against
            // the text.
            Image(
                painter = painterResource(DrawableRes.navi_ic_16_arrow_right_white),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.5.dp, top = 2.dp),
            )
        }
    }
}
