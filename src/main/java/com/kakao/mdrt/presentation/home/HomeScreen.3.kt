package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.booking8.BusBookingMockData
import app.booking8.Route
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import app.compose2.stringResourceFormat
import app.resources8.StringIds
import unnamed.RenbezaTheme

// This file is an excerpt of the home screen file. It holds the operation section
// with its preview, and the regular reservation abort dialog with its preview.
// Members used here but declared elsewhere in the file:
//   private fun OperationCard(route: Route, modifier: Modifier, onFirstAction: (Route) -> Unit, onSecondAction: (Route) -> Unit)

@Composable
private fun OperationCardPreview() {
    OperationCard(
        route = BusBookingMockData.route,
    )
}

/**
 * Both callbacks go unchanged to every card, so the handler tells cards apart only by the Route it
 * receives. The defaults do nothing.
 */
@Composable
internal fun OperationSection(
    routes: List< Route >,
    modifier: Modifier = Modifier,
    onFirstAction: (Route) -> Unit = { },
    onSecondAction: (Route) -> Unit = { },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The route count fills the "n" placeholder of the format string. An empty list still
        // shows this header, with 0.
        Text(
            text = stringResourceFormat(StringIds.mdrt_home_on_board_route_count, "n" to routes.count()),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        // This gap is drawn even when there are no routes, so an empty section is the header plus
        // 8dp.
        Spacer(Modifier.height(8.dp))

        routes.forEachIndexed { index, route ->
            OperationCard(
                modifier = Modifier.fillMaxWidth(),
                route = route,
                onFirstAction = onFirstAction,
                onSecondAction = onSecondAction,
            )

            // Spacing goes only between cards, never after the last one. With one route no spacer
            // is drawn; with three routes there are two 12dp gaps.
            if (routes.lastIndex != index) {
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

@Composable
private fun OperationSectionPreview() {
    // An empty list previews only the header and the gap.
    OperationSection(
        routes = emptyList()
    )
}

@Composable
private fun RegularReservationAbortDialog(
    title: String,
    desc: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // The single OK button calls onDismiss. With the default, pressing it does nothing.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                modifier = Modifier.size(40.dp),
                painter = painterResource(StringIds.ic_alert),
                contentDescription = null
            )
        },
        title = title,
        actions = {
            RenbezaButtons.OutlinedH52(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(StringIds.mdrt_ok))
            }
        },
        body = {
            Text(
                text = desc,
                modifier = Modifier.padding(
                    horizontal = 40.dp,
                    vertical = 16.dp
                ),
                textAlign = TextAlign.Center
            )
        }
    )
}

@Composable
private fun RegularReservationAbortDialogPreview() {
    RegularReservationAbortDialog(
        title = BusBookingMockData.RegularReservationAbort.title,
        desc = BusBookingMockData.RegularReservationAbort.desc,
    )
}
