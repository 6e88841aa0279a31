package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.parking.ui.CarSelectionState
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds

@Composable
fun ParkingPassButton(
    modifier: Modifier = Modifier,
    carState: CarSelectionState,
    onClick: () -> Unit
) {
    val bgShape = RoundedCornerShape(30.dp)

    val bgColor: Color
    val textColor: Color
    val text: String

    // Every branch must assign all three vals, so a new state that is left unhandled fails to
    // compile instead of drawing with missing values.
    when (carState) {
        // No car, an empty selection and a selected car without a registered pass all share the
        // "not registered" look.
        CarSelectionState.NoCar, CarSelectionState.Empty, is CarSelectionState.SelectedCar -> {
            bgColor = MaterialTheme.colors.primary
            textColor = TDesignColors.primary2
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_button_not_registered)
        }
        is CarSelectionState.SelectedCarParkingPassRegistered -> {
            bgColor = TDesignColors.primary3_dark
            textColor = TDesignColors.bg
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_button_registered)
        }
        is CarSelectionState.ParkingPassPaymentWarning -> {
            bgColor = TDesignColors.primary5
            textColor = TDesignColors.bg
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_button_registered_payment_warning)
        }
    }


    // Clip comes before the click handler so the ripple stays inside the rounded shape. Padding
    // comes after it so the padded area is also tappable.
    Row(
        modifier = modifier
            .clip(bgShape)
            .background(bgColor, bgShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp)
            .clearAndSetSemantics {
                role = Role.Button
                contentDescription = when (carState) {
                    CarSelectionState.NoCar, CarSelectionState.Empty, is CarSelectionState.SelectedCar -> "주차패스 등록하기"
                    is CarSelectionState.SelectedCarParkingPassRegistered -> "등록정보 확인하기"
                    is CarSelectionState.ParkingPassPaymentWarning -> "결제수단 변경하기"
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = TypographyTokens.caption1Bold,
            color = textColor,
        )
        Spacer(Modifier.width(2.dp))
        // The arrow is decorative, so it has no description of its own.
        Image(
            painter = painterResource(DrawableRes.navi_ic_16_arrow_right_white),
            contentDescription = null
        )
    }
}
