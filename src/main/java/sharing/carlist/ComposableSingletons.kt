/*
 * Provides composable lambdas that render sections of the car list bottom sheet with fixed sample
 * values and callbacks that do nothing. lambda1 draws only the title section. lambda3 builds a
 * Station and a StationCarInfo, then hands them to CarListBottomSheetSection. Its left side lists
 * three OD_RF cars that differ only in availability and whether promotion text is set. Its right
 * side holds one OD_ROUND car, and isRoundTrip is true. lambda2 has an empty body, and lambda3
 * reuses it as its recovery-button callback. lambda3 reads lambda2 only when lambda3 runs, not
 * when the file's properties are initialized.
 */
package sharing.carlist

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import com.kakao.t.library.core.model.LatLng
import kotlinx.collections.immutable.toImmutableList

/**
 * Renders BottomSheetTitleSection with one long title and two arrival strings. These let a preview
 * check wrapping and the spacing between the strings. The heart click handler is empty, so tapping
 * the icon changes no state and triggers nothing.
 */
val lambda1: @Composable () -> Unit = {
    BottomSheetTitleSection(
        title = "미사그랑파사쥬(힐스테이트미사역) 12-1BL 지하3층",
        arrivalInfoList = listOf("도보 약 10분", "500m"),
        onClickHeartIcon = { }
    )
}

/**
 * The body is empty, so invoking it emits no UI and has no effect. lambda3 passes it as
 * onClickRecoveryButton, so the preview can supply that parameter without real recovery behaviour.
 */
val lambda2: @Composable () -> Unit = {

}

// Sample station and car data shown in the car list bottom sheet preview.
val lambda3: @Composable () -> Unit = {
    val station = Station(
        id = "1",
        title = "미사그랑파사쥬(힐스테이트미사역) 12-1BL 지하3층",
        shortLocation = "address",
        latLng = LatLng(11.11, 11.11)
    )
    val stationCarInfo = StationCarInfo(
        station = station,
        leftArrowCarInfo = StationCarInfo.CarInfo(
            cars = listOf(
                SharingCar(
                    id = "1",
                    carImageUrl = null,
                    promotionTitle = "서울만 반납 가능",
                    promotionSubtitle = "50% 할인",
                    modelName = "아이오닉5",
                    engineType = "전기",
                    fuelLevelPercent = 70f,
                    distanceMeters = 1500,
                    available = true,
                    region = "SEOUL",
                    andCount = null,
                    type = SharingCar.Type.OD_RF
                ),
                SharingCar(
                    id = "2",
                    carImageUrl = null,
                    promotionTitle = "서울만 반납 가능",
                    promotionSubtitle = "50% 할인",
                    modelName = "아이오닉5",
                    engineType = "전기",
                    fuelLevelPercent = 70f,
                    distanceMeters = 1500,
                    available = false,
                    region = "SEOUL",
                    andCount = null,
                    type = SharingCar.Type.OD_RF
                ),
                SharingCar(
                    id = "3",
                    carImageUrl = null,
                    promotionTitle = null,
                    promotionSubtitle = null,
                    modelName = "아이오닉5",
                    engineType = "전기",
                    fuelLevelPercent = 70f,
                    distanceMeters = 1500,
                    available = true,
                    region = "SEOUL",
                    andCount = null,
                    type = SharingCar.Type.OD_RF
                )
            ).toImmutableList(),
            arrivalInfo = "10분 이용시"
        ),
        rightArrowCarInfo = StationCarInfo.CarInfo(
            cars = listOf(
                SharingCar(
                    id = "1",
                    carImageUrl = null,
                    promotionTitle = "서울만 반납 가능",
                    promotionSubtitle = "50% 할인",
                    modelName = "아이오닉5",
                    engineType = "전기",
                    fuelLevelPercent = 70f,
                    distanceMeters = 1500,
                    available = true,
                    region = "SEOUL",
                    andCount = null,
                    type = SharingCar.Type.OD_ROUND
                )
            ).toImmutableList(),
            arrivalInfo = "10분 이용시"
        ),
        isRoundTrip = true
    )
    CarListBottomSheetSection(
        carInfo = stationCarInfo,
        testSection = listOf("도보 약 10분", "500m").toImmutableList(),
        isInDetail = null,
        onAction = { },
        onSkipPromotion = { },
        onLaunch = { },
        onSelectFilter = { },
        onClickRecoveryButton = lambda2
    )
}
