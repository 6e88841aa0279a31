/*
 * Builds two composable lambdas that each create a sample on-board Booking and render it through
 * PreUseScreenSection. Both use the same fixed Contract and a modifier that fills the screen and
 * scrolls vertically. The two lambdas differ only in the car: lambda1 has rentcar type OD_RF with
 * no car location, and lambda2 has OD_ROUND with a location string. All booking times are read
 * from ZonedDateTime.now() each time a lambda runs, so the expected begin and end times move with
 * the moment of composition.
 */
package app.rentcar.pickup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.Contract
import com.kakao.rentcar.sharing.domain.entity.Partner
import com.kakao.t.library.core.model.LatLng
import java.time.ZonedDateTime

/**
 * As a Kotlin object, its lambda vals are initialized once, on first access to the object, and the
 * same instances are reused afterwards.
 */
internal object ComposableSingletons {

    /**
     * Each run rebuilds the Booking and calls now() four separate times, so bookingAt and
     * reservationTime can differ slightly. The expected window starts 30 minutes after composition
     * and ends 45 minutes after it, which gives 15 minutes of use. Car location is null here.
     * rememberScrollState keeps the scroll position across recompositions of this lambda, and the
     * verticalScroll modifier is the only place it is read.
     */
    val lambda1: @Composable () -> Unit = {
    val booking = Booking(
        id = "0",
        status = Booking.Status.ON_BOARD,
        car = Booking.Car(
            id = "123",
            name = "아이오닉5",
            state = null,
            plateNumber = "111가1111",
            fuelType = "전기",
            location = null,
            rentcarType = Booking.Car.Type.OD_RF
        ),
        bookerId = "01012341234",
        pickUpPlace = Booking.Station(
            id = "0",
            name = "샘플정류장",
            address = "서울특별시 예시구 예시로 1",
            latLng = LatLng(37.394199, 127.1102044)
        ),
        returnPlace = Booking.Station(
            id = "0",
            name = "샘플정류장",
            address = "서울특별시 예시구 예시로 1",
            latLng = LatLng(37.394199, 127.1102044)
        ),
        parkingInfo = Booking.Parking(
            info = "지하 7층 B3 기둥옆",
            location = ""
        ),
        fare = Booking.Fare(
            basicPrice = 300,
            extraPricePerHour = 600,
            extraPricePerDay = 600,
            savedCredits = 10,
            basicFareTmap = "",
            fareTypeKnd = "",
            tmapDetails = emptyList()
        ),
        carImageList = listOf(
            Booking.CarImage(url = "",
                subType = Booking.CarImage.SubType.FRONT),
            Booking.CarImage(url = "",
                subType = Booking.CarImage.SubType.EXTRAS)
        ),
        partner = Partner(
            number = "4",
            phoneNumber = "1234-1234",
            name = "샘플카"
        ),
        pickupNotice = "주유비 결제는 운전석 좌측에 비치된 공용 카드를 이용해주세요",
        bookingAt = ZonedDateTime.now(),
        reservationTime = ZonedDateTime.now(),
        expectedBeginTime = ZonedDateTime.now().plusMinutes(30),
        expectedEndTime = ZonedDateTime.now().plusMinutes(45),
        info = null,
    )
    PreUseScreenSection(
        booking = booking,
        contract = Contract(
            insurance = Contract.Insurance(limitPrice = 300_000),
            payment = Contract.Payment(
                number = "카드 1234",
                name = "쿠폰명"
            ),
            referenceUrl = "https://cdn.example/rentcar/contract.pdf"
        ),
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    )
}

    /**
     * Field for field this matches lambda1, except that car.location is set and rentcarType is
     * OD_ROUND. Any difference in how the two render can come only from those two car fields.
     */
    val lambda2: @Composable () -> Unit = {
    val booking = Booking(
        id = "0",
        status = Booking.Status.ON_BOARD,
        car = Booking.Car(
            id = "123",
            name = "아이오닉5",
            state = null,
            plateNumber = "111가1111",
            fuelType = "전기",
            location = "왕복",
            rentcarType = Booking.Car.Type.OD_ROUND
        ),
        bookerId = "01012341234",
        pickUpPlace = Booking.Station(
            id = "0",
            name = "샘플정류장",
            address = "서울특별시 예시구 예시로 1",
            latLng = LatLng(37.394199, 127.1102044)
        ),
        returnPlace = Booking.Station(
            id = "0",
            name = "샘플정류장",
            address = "서울특별시 예시구 예시로 1",
            latLng = LatLng(37.394199, 127.1102044)
        ),
        parkingInfo = Booking.Parking(
            info = "지하 7층 B3 기둥옆",
            location = ""
        ),
        fare = Booking.Fare(
            basicPrice = 300,
            extraPricePerHour = 600,
            extraPricePerDay = 600,
            savedCredits = 10,
            basicFareTmap = "",
            fareTypeKnd = "",
            tmapDetails = emptyList()
        ),
        carImageList = listOf(
            Booking.CarImage(url = "",
                subType = Booking.CarImage.SubType.FRONT),
            Booking.CarImage(url = "",
                subType = Booking.CarImage.SubType.EXTRAS)
        ),
        partner = Partner(
            number = "4",
            phoneNumber = "1234-1234",
            name = "샘플카"
        ),
        pickupNotice = "주유비 결제는 운전석 좌측에 비치된 공용 카드를 이용해주세요",
        bookingAt = ZonedDateTime.now(),
        reservationTime = ZonedDateTime.now(),
        expectedBeginTime = ZonedDateTime.now().plusMinutes(30),
        expectedEndTime = ZonedDateTime.now().plusMinutes(45),
        info = null,
    )
    PreUseScreenSection(
        booking = booking,
        contract = Contract(
            insurance = Contract.Insurance(limitPrice = 300_000),
            payment = Contract.Payment(
                number = "카드 1234",
                name = "쿠폰명"
            ),
            referenceUrl = "https://cdn.example/rentcar/contract.pdf"
        ),
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    )
}

}
