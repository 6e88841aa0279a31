/*
 * Renders the driver block of the reservation confirmation screen and chooses its content from the
 * driver's verification state. DriverSection logs the section once per state and draws a title,
 * then registerDriver for the NEW and IN_PROGRESS states or editDriver for DONE. Each click
 * handler first logs a click action through SharingTiaraLogger and then calls the caller's
 * callback, so the log line always comes before navigation. The caller owns all behaviour; this
 * file only passes taps outward and holds no state beyond a remembered interaction source.
 */
package sharing.presentation.reservation

import app.sharing.tiara.SharingTiaraLogger
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import com.kakao.rentcar.common.domain.entity.Driver
import compose.widget.text.RenbezaText
import app.resources6.StringIds
import app.compose2.rememberThrottled
import app.compose2.throttledClickable
import unnamed.RenbezaTheme

/**
 * The three callbacks are invoked only from the branch that shows the matching control:
 * onClickRegister from both registration states, and the two change callbacks only in DONE.
 */
@Composable
fun DriverSection(
    driver: Driver?,
    onClickRegister: () -> Unit,
    onClickChangeDriverLicense: () -> Unit,
    onClickChangeAddress: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null driver renders nothing at all, not even the title, so callers can pass the value
    // before it has loaded.
    driver ?: return

    Column(
        modifier = modifier
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Keyed on verifyState, so the show event is sent when the section first enters
        // composition and again only when the state changes, not on every recomposition.
        LaunchedEffect(driver.verifyState) {
            SharingTiaraLogger.ReservationConfirmActions.showDriverSection(
                driver.verifyState,
            )
        }

        TitleSection(
            title = stringResource(StringIds.sharing_reservation_driver),
            message = null,
        )

        Spacer(Modifier.height(20.dp))

        // Any state other than the three handled here falls to the empty else branch, leaving just
        // the title and spacer on screen.
        when (driver.verifyState) {
            Driver.State.NEW -> {
                registerDriver(
                    guideText = driver.guideText,
                    buttonText = stringResource(StringIds.sharing_reservation_driver_register_button),
                    onClick = {
                        SharingTiaraLogger.ReservationConfirmActions.clickDriverSection(
                            SharingTiaraLogger.ReservationConfirmActions.DriverSectionAction.REGISTER,
                        )
                        onClickRegister()
                    }
                )
            }

            // Shares the NEW layout and the onClickRegister callback; only the button label and
            // the logged action (CONTINUE_REGISTER instead of REGISTER) differ.
            Driver.State.IN_PROGRESS -> {
                registerDriver(
                    guideText = driver.guideText,
                    buttonText = stringResource(StringIds.sharing_reservation_driver_register_continue_button),
                    onClick = {
                        SharingTiaraLogger.ReservationConfirmActions.clickDriverSection(
                            SharingTiaraLogger.ReservationConfirmActions.DriverSectionAction.CONTINUE_REGISTER,
                        )
                        onClickRegister()
                    }
                )
            }

            // DONE assumes identity, license and address are all present; if any is null,
            // requireNotNull throws IllegalArgumentException during composition instead of drawing
            // a partial block.
            Driver.State.DONE -> {
                editDriver(
                    identity = requireNotNull(driver.identity),
                    license = requireNotNull(driver.license),
                    address = requireNotNull(driver.address),
                    onClickChangeLicense = {
                        SharingTiaraLogger.ReservationConfirmActions.clickDriverSection(
                            SharingTiaraLogger.ReservationConfirmActions.DriverSectionAction.CHANGE_LICENSE,
                        )
                        onClickChangeDriverLicense()
                    },
                    onClickChangeAddress = {
                        SharingTiaraLogger.ReservationConfirmActions.clickDriverSection(
                            SharingTiaraLogger.ReservationConfirmActions.DriverSectionAction.CHANGE_ADDRESS,
                        )
                        onClickChangeAddress()
                    },
                )
            }

            else -> {}
        }
    }
}

/**
 * Draws the guide text above a full-width primary button, with a 20dp gap between them.
 */
@Composable
private fun registerDriver(
    guideText: String,
    buttonText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = guideText,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(Modifier.height(20.dp))

        // The click is passed through rememberThrottled, and the lambda calls onClick when invoked
        // rather than handing it over directly.
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled(block = { onClick() }),
            modifier = Modifier.fillMaxWidth(),
            content = { Text(buttonText) }
        )
    }
}


/**
 * Draws the driver's name, then one row for the license and one for the address, each with a
 * change link at the end.
 */
@Composable
private fun editDriver(
    identity: Driver.Identity,
    license: Driver.License,
    address: Driver.Address,
    modifier: Modifier = Modifier,
    onClickChangeLicense: () -> Unit = {},
    onClickChangeAddress: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = identity.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text take all remaining width, which keeps the change link
            // pinned to the row's end however long the license number is.
            RenbezaText(
                text = license.licenseNumber,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
            changeButton(
                text = stringResource(id = StringIds.sharing_reservation_driver_license_change_button),
                onClick = { onClickChangeLicense() },
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Joins basic and detail address with a single space only when detail exists, e.g.
            // "A-ro 1" plus "101" gives "A-ro 1 101", and a null detail gives just "A-ro 1" with
            // no trailing space.
            val addresses = with(address) { "${basicAddress}${detailAddress?.let { " $it" } ?: ""}" }
            RenbezaText(
                text = addresses,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
            changeButton(
                text = stringResource(id = StringIds.sharing_reservation_driver_address_change_button),
                onClick = { onClickChangeAddress() },
            )
        }
    }
}

/**
 * A text-styled link rather than a button, used for both change actions in editDriver.
 */
@Composable
private fun changeButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Remembered so the same interaction source survives recomposition; it is passed to
    // throttledClickable together with a null indication, so no ripple is drawn on press.
    val interactionSource = remember { MutableInteractionSource() }
    // padding comes after throttledClickable, so the 24dp start and 12dp vertical padding lie
    // inside the tappable area and enlarge the touch target.
    RenbezaText(
        text = text,
        modifier = modifier
            .throttledClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(start = 24.dp)
            .padding(vertical = 12.dp),
        color = RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.body2,
    )
}

// region previews ---------------------------------------------------------------------------------------------------
@Composable
private fun previewAddDriver() {
    // Supplies a driver with no identity, license or address; if its verifyState were DONE, the
    // requireNotNull checks would throw.
    DriverSection(
        driver = Driver(
            guideText = "만 21세 이상 취득연도로부터 2년 경과 된 내국인만 이용할 수 있습니다.",
            identity = null,
            license = null,
            address = null,
            deviceAuth = null,
            faceAuth = null,
        ),
        onClickRegister = {},
        onClickChangeDriverLicense = {},
        onClickChangeAddress = {},
    )
}

@Composable
private fun previewDoneDriver() {
    // Fills every field, so the DONE branch's requireNotNull checks pass, and the null
    // detailAddress shows the basic address on its own.
    DriverSection(
        driver = Driver(
            guideText = "만 21세 이상 취득연도로부터 2년 경과 된 내국인만 이용할 수 있습니다.",
            identity = Driver.Identity(
                name = "홍길동",
                phone = "01011111111",
            ),
            license = Driver.License(
                isValid = true,
                licenseNumber = "서울 111111111",
            ),
            address = Driver.Address(
                basicAddress = "가상시 예시구 샘플로 1",
                detailAddress = null,
            ),
            deviceAuth = Driver.DeviceAuth(
                isValid = true,
            ),
            faceAuth = Driver.FaceAuth(
                isSkip = true,
            ),
        ),
        onClickRegister = {},
        onClickChangeDriverLicense = {},
        onClickChangeAddress = {},
    )
}

@Composable
private fun previewEditDriver() {
    // Sets only an identity with empty name and phone, leaving license and address null.
    DriverSection(
        driver = Driver(
            guideText = "만 21세 이상 취득연도로부터 2년 경과 된 내국인만 이용할 수 있습니다.",
            identity = Driver.Identity(
                name = "",
                phone = "",
            ),
            license = null,
            address = null,
            deviceAuth = null,
            faceAuth = null,
        ),
        onClickRegister = {},
        onClickChangeDriverLicense = {},
        onClickChangeAddress = {},
    )
}
// endregion ---------------------------------------------------------------------------------------------------------
