package foldable

import androidx.compose.runtime.Composable
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail.AppBar

// Shared composable lambda for the season ticket detail screen's app bar.
internal object ParkingGarriVexDetailScreenComposables {
    internal val `lambda-1` = @Composable {
        // Back and option callbacks are empty, so both taps do nothing here.
        AppBar(
            title = "월주차 관리",
            onClickBack = {},
            onClickMore = {}
        )
    }

}
