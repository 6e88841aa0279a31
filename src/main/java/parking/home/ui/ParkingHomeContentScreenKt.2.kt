package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignColors
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.parking.ui.CarSelectionState
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.resources7.ParkingDrawables

// Composables that lay out the parking home content: the close button, the current car info,
// the pass state text, the parking pass button and the car image, plus a preview.
@Composable
fun MyParkingContentPreview() {
    TDesignTheme {
        Surface {
            // The preview uses NoCar, so the pass button branch never appears in it.
            MyParkingContent(
                modifier = Modifier.wrapContentHeight(),
                CarSelectionState.NoCar(),
                onClickClose = { },
                onClickMyCarInfo = { },
                onClickParkingPass = { },
            )
        }
    }
}

@Composable
fun MyParkingContent(
    modifier: Modifier = Modifier,
    carState: CarSelectionState,
    onClickClose: () -> Unit,
    onClickMyCarInfo: () -> Unit,
    onClickParkingPass: () -> Unit,
) {
    // Only NoCar and Empty give a null car, so these two states never show the parking pass button
    // below.
    val car = when (carState) {
        is CarSelectionState.NoCar -> null
        is CarSelectionState.SelectedCar2 -> carState.car
        is CarSelectionState.SelectedCarParkingPassRegistered -> carState.car
        is CarSelectionState.Empty -> null
        is CarSelectionState.ParkingPassPaymentWarning -> carState.car
    }

    Column(
        modifier = modifier
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(22.dp))
        // The icon has no content description; CloseButtonSemantics supplies what accessibility
        // services read for this clickable.
        Image(
            painter = painterResource(DrawableRes.navi_ic_24_close_black),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .clickable(onClick = onClickClose)
                .semantics(
                    properties = CloseButtonSemantics
                )
        )
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives this text column the width left after the 10 dp spacer and the
            // fixed 120 dp image.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // hasCar follows the state type, not whether car is null: it is false only for
                // ParkingPassPaymentWarning, although that state does carry a car.
                MyCarInfo(
                    car = car,
                    hasCar = carState !is CarSelectionState.ParkingPassPaymentWarning,
                    onClick = onClickMyCarInfo
                )
                Spacer(modifier = Modifier.height(10.dp))
                // This when is used as a value and has no else, so the compiler requires every
                // CarSelectionState subtype to be listed. A new subtype must also be added to the
                // car and image mappings in this function.
                val passState = when (carState) {
                    is CarSelectionState.NoCar -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_none)
                    }

                    is CarSelectionState.SelectedCar2 -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_selected_car)
                    }

                    is CarSelectionState.SelectedCarParkingPassRegistered -> {
                        // A usageCount of zero or less falls through to the not-used text. Only a
                        // positive count is formatted into the registered string.
                        if (carState.usageCount > 0) {
                            stringResource(
                                NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_registered,
                                carState.usageCount
                            )
                        } else {
                            stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_registered_not_used)
                        }
                    }

                    is CarSelectionState.Empty -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_none)
                    }

                    is CarSelectionState.ParkingPassPaymentWarning -> {
                        stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_state_registered_payment_warning)
                    }
                }
                Text(
                    text = passState,
                    color = TDesignColors.neutral2,
                    style = TypographyTokens.body2Regular
                )
                // The 8 dp and 40 dp spacers appear only together with the button. With no car,
                // the column ends right after the pass state text.
                if (car != null) {
                    Spacer(modifier = Modifier.height(8.dp))

                    ParkingPassButton(
                        modifier = Modifier
                            .wrapContentWidth()
                            .defaultMinSize(minHeight = 30.dp),
                        carState = carState,
                        onClick = onClickParkingPass,
                    )
                    Spacer(modifier = Modifier.height(40.dp))
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // NoCar and Empty share both the image and the pass state text, so they look
                // identical on this screen.
                val imageRes = when (carState) {
                    is CarSelectionState.NoCar -> {
                        ParkingDrawables.navi_img_my_parking_car_none
                    }

                    is CarSelectionState.SelectedCar2 -> {
                        ParkingDrawables.navi_img_my_parking_pass_not_registerd
                    }

                    is CarSelectionState.SelectedCarParkingPassRegistered -> {
                        ParkingDrawables.navi_img_my_parking_pass_registerd
                    }

                    is CarSelectionState.Empty -> {
                        ParkingDrawables.navi_img_my_parking_car_none
                    }

                    is CarSelectionState.ParkingPassPaymentWarning -> {
                        ParkingDrawables.navi_img_my_parking_pass_payment_warning
                    }
                }
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp)
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}
