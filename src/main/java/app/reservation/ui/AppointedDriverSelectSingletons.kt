/*
 * Keeps one stored composable lambda that renders the appointment-cancel string as themed 14sp
 * text; as a val on an object, every caller shares the same lambda instance.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources8.StringIds
import androidx.compose.material.Text
import unnamed.RenbezaTheme

/**
* Static composable lambdas for the appointed reservation driver select screen.
*/
internal object AppointedDriverSelectSingletons {
    /** Padded text showing the appointment cancel label. */
    @Suppress("ktlint:standard:property-naming")
    val lambda_1: @Composable (() -> Unit) =
        @Composable {
            // Padding is applied before wrapContentWidth, so the text keeps its own width inside a
            // 10dp side and 8dp top and bottom inset; a 60dp-wide label takes 80dp.
            Text(
                text = stringResource(StringIds.taxi_appointed_reservation_appoint_cancel),
                modifier =
                    Modifier
                        .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 8.dp)
                        .wrapContentWidth(),
                color = RenbezaTheme.colors.neutral1,
                fontSize = 14.sp,
            )
        }
}
