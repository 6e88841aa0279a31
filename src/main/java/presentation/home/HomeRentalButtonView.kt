/*
 * Lays out the home screen's row of an optional reservation button and a rental (QR scan) button,
 * with both driven by one activity flag derived from the user state. The caller passes the state,
 * whether reservation is open, and two click handlers, and the row decides which buttons appear
 * and whether they are enabled. Clicks go through rememberThrottled before reaching the handlers,
 * and the preview renders the row with a normal-state user.
 */
package presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import com.brisavik.newbike.domain.model.UserState

/**
 * Home screen Reservation & Rental button Section
 */
@Composable
fun HomeRentalButtonSection(
    state: UserState?,
    openReservation: Boolean,
    onClickReservation: () -> Unit,
    onClickRental: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null state or any state other than NORMAL gives false, which disables the rental button
    // and switches the reservation button to its disabled form.
    val isActive = state.isStateActive()
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(horizontal = 20.dp)
                .padding(
                    bottom = 20.dp
                )
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When reservation is closed, both the reservation button and its spacer are skipped, so
        // the rental button's weight of 1 makes it span the full row width.
        if (openReservation) {
            if (isActive) { // 예약가능
                // Weight 1 on each button splits the width evenly, and fillMaxHeight with the
                // row's IntrinsicSize.Min height keeps both buttons the height of the taller one.
                RenbezaButtons.OutlinedH52(
                    rememberThrottled { onClickReservation() },
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    true,
                ) {
                    RenbezaText(
                        stringResource(
                            BikeStringIds.bike_reservation
                        )
                    )
                }
            } else { // 예약 불가능 (Disable)
                // The disabled case swaps to the primary style with an empty click handler and the
                // enabled flag false, so taps do nothing.
                RenbezaButtons.PrimaryH52(
                    {},
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    false,
                ) {
                    RenbezaText(
                        stringResource(
                            BikeStringIds.bike_reservation
                        )
                    )
                }
            }
            // The 8dp gap only exists when a reservation button precedes the rental button.
            Spacer(
                modifier = Modifier.width(8.dp),
            )
        }
        // The rental button's enabled flag is isActive itself, so it follows the same rule as the
        // reservation button.
        RenbezaButtons.PrimaryH52(
            rememberThrottled { onClickRental() },
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .semantics {
                    role = Role.Button
                },
            isActive,
        ) {
            RenbezaImage(
                resId = if (isActive) {
                    DrawableResources.ic_24_qr_active // 대여 가능
                } else {
                    DrawableResources.ic_24_qr_disabled // 대여 불가능
                },
                null,
            )

            Spacer(
                modifier = Modifier.width(4.dp),
            )

            RenbezaText(
                stringResource(BikeStringIds.bike_home_qr_scan)
            )
        }
    }
}

@Composable
@Preview(
    heightDp = 600
)
private fun HomeRentalButtonSectionPreview() {
    RenbezaTheme {
        // A NORMAL state makes isActive true, so the preview shows both buttons enabled.
        HomeRentalButtonSection(
            state = UserState(
                state = UserState.State.NORMAL,
                startDateTime = null,
                endDateTime = null,
                cause = null
            ),
            openReservation = true,
            onClickReservation = {},
            onClickRental = {}
        )
    }
}

/**
 * Declared on the nullable type so the composable can pass a missing state straight through, and
 * the safe call turns null into false.
 */
private fun UserState?.isStateActive() =
    this?.state == UserState.State.NORMAL
