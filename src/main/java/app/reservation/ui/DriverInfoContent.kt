/*
 * Draws the driver section of a confirmed reservation as a padded, full-width column of label and
 * value rows: driver name, vehicle model and, for some reservations, area preference. Each value
 * is read from the shared ref's current element during composition. A null element, driver or
 * field shows an empty value and does not fail. Each row joins its label and value into one
 * accessibility description, so a screen reader announces the pair as one item.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reservation.RideState
import app.resources8.StringIds
import com.kakao.taxi.model.AppointedReservationQRCodeData
import kotlin.jvm.internal.Ref
import unnamed.RenbezaTheme

/**
 * The ref is a plain holder and not Compose state, so Compose does not track reads of its element.
 * Setting a new element does not by itself recompose this function, and the new values appear only
 * on the next recomposition for some other reason.
 */
@Composable
internal fun DriverInfoContent(
    confirmed: RideState.Confirmed,
    ref: Ref.ObjectRef<AppointedReservationQRCodeData?>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 17.dp, top = 16.dp, end = 18.dp, bottom = 16.dp)
    ) {
        // Resolved here in composable scope because the semantics lambda runs outside composition
        // and cannot call stringResource. The one string feeds both the visible label and the
        // spoken description.
        val driver_name = stringResource(StringIds.taxi_history_driver_name)
        // The empty mergeDescendants block makes the row a single focus target.
        // clearAndSetSemantics then drops the two Text children's own semantics, so only the
        // combined description is exposed.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .semantics(mergeDescendants = true) { }
                .clearAndSetSemantics {
                    // Built as label, space, value. For a driver name N this gives the label
                    // followed by " N". With a null element or driver it is the label followed by
                    // a lone space.
                    contentDescription = driver_name + " " + (ref.element?.driver?.name ?: "")
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            content = {
                Text(
                    text = driver_name,
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 14.sp
                )
                Text(
                    text = ref.element?.driver?.name ?: "",
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 14.sp
                )
            })
        val taxi_appointed_reservation_vehicle_model =
            stringResource(StringIds.taxi_appointed_reservation_vehicle_model)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .semantics(mergeDescendants = true) { }
                .clearAndSetSemantics {
                    // Same joining as the name row. A null driver or carName leaves the label
                    // followed by a single space, matching the empty visible value.
                    contentDescription = taxi_appointed_reservation_vehicle_model + " " +
                        (ref.element?.driver?.carName ?: "")
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            content = {
                Text(
                    text = taxi_appointed_reservation_vehicle_model,
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 14.sp
                )
                Text(
                    text = ref.element?.driver?.carName ?: "",
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 14.sp
                )
            })
        // The area preference row is shown only for business-group reservations that are not pet rides
        if (confirmed.isReservationBizGroup && ref.element?.group?.driverKind != "PET" && ref.element?.driver?.kind != "PET") {
            // Both kind checks use != against "PET", so a null element, group or driver counts as
            // not pet. For example, with no element loaded the row still shows whenever
            // isReservationBizGroup is true.
            val taxi_appointed_reservation_area_preference =
                stringResource(StringIds.taxi_appointed_reservation_area_preference)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .semantics(mergeDescendants = true) { }
                    .clearAndSetSemantics {
                        // A null regionName falls back to an empty string, the same value the
                        // second Text shows.
                        contentDescription = taxi_appointed_reservation_area_preference + " " +
                            (ref.element?.driver?.regionName ?: "")
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                content = {
                    Text(
                        text = taxi_appointed_reservation_area_preference,
                        color = RenbezaTheme.colors.neutral1,
                        fontSize = 14.sp
                    )
                    Text(
                        text = ref.element?.driver?.regionName ?: "",
                        color = RenbezaTheme.colors.neutral1,
                        fontSize = 14.sp
                    )
                })
        }
    }
}
