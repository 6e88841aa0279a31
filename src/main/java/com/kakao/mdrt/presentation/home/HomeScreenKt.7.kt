package com.kakao.mdrt.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.stringResourceFormat
import app.resources8.Res
import app.resources8.StringIds
import app.booking8.BusBookingMockData
import app.booking8.RegularScheduleInfoResponse
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Shows the regular booking period, daily hours and up/down route times from one
 * RegularScheduleInfoResponse. The placeholder keys ("sday", "eday", "stime", "etime", "opening",
 * "closing") must match the names in the string resources, or those values won't be substituted.
 */
@Composable
private fun RegularReservationInfoDialog(
    regularSchedule: RegularScheduleInfoResponse,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // In the contents Column, modifier order matters: the first padding is a margin outside the
    // tinted rounded box, background paints only inside it, and padding(16) insets the text within
    // the box. The null contentDescription marks the icon as decorative, since the title carries
    // the meaning.
    RenbezaCommonDialogLayout(
        modifier = modifier,

        icon = {
            Image(
                imageVector = ImageVector.vectorResource(Res.drawable.mdrt_home_info),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(40.dp),
            )
        },

        title = stringResourceFormat(
            StringIds.mdrt_home_regular_reservation_info_dialog_title,
            "sday" to regularSchedule.regularStartDate,
            "eday" to regularSchedule.regularEndDate,
        ),

        description = stringResource(StringIds.mdrt_home_regular_reservation_info_dialog_subtitle),

        negative = {
            RenbezaButtons.OutlinedH52(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The confirm button in the negative slot is the dialog's only action; with the
                // default onClick it does nothing.
                Text(text = stringResource(StringIds.mdrt_common_confirm))
            }
        },
        contents = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                        bottom = 0.dp
                    )
                    .background(
                        color = RenbezaTheme.colors.bg,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(StringIds.mdrt_home_regular_reservation_info_dialog_date),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2,
                    )
                    // weight(1f) lets the label keep its natural width while the value takes the
                    // remaining space and wraps. Alignment.Top keeps the label beside the value's
                    // first line.
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_home_regular_reservation_info_dialog_date_value,
                            "sday" to regularSchedule.regularStartDate,
                            "eday" to regularSchedule.regularEndDate,
                            "stime" to regularSchedule.regularStartTime,
                            "etime" to regularSchedule.regularEndTime,
                        ),
                        modifier = Modifier.weight(1f),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(StringIds.mdrt_home_regular_reservation_info_dialog_bus),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2,
                    )
                    // Same label/value layout as the date row, for the up and down route times.
                    Text(
                        text = stringResourceFormat(
                            StringIds.mdrt_home_regular_reservation_info_dialog_bus_value,
                            "opening" to regularSchedule.timesOfUpRoute,
                            "closing" to regularSchedule.timesOfDownRoute,
                        ),
                        modifier = Modifier.weight(1f),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2,
                    )
                }
            }
        },
    )
}

/**
 * Uses the default no-op onClick, so the confirm button does nothing in the preview.
 */
@Preview
@Composable
private fun RegularReservationInfoDialogPreview() {
    RegularReservationInfoDialog(
        regularSchedule = BusBookingMockData.regularScheduleInfoResponse,
    )
}
