/*
 * Supplies two composable lambdas that render InUseScreenSection from a fully populated sample
 * Booking and Contract, so the in-use screen has concrete data to lay out. Each lambda builds its
 * Booking inline every time it runs. Its ZonedDateTime.now() calls are therefore read again on
 * each invocation, and the usage window moves with the clock. Both wrap the section in a
 * full-size, vertically scrolling modifier. The two lambdas differ only in the car's color and
 * type fields; every other argument is identical.
 */
package app.inuse.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.Contract
import com.kakao.rentcar.sharing.domain.entity.Partner
import com.kakao.t.library.core.model.LatLng
import java.time.ZonedDateTime

/**
 * Its two properties are held by the object, so each lambda is created once and the same instance
 * is handed out on every use.
 */
public object InUseSectionSingletons {
  /**
   * Sample with car type OD_RF and no car color. The fare lists a default of 300, a useless fare
   * and total of 600, and two negative detail lines of -3000 and -2000. Times are taken from
   * separate now() calls, so usageStartTime and startTime can differ by a tiny amount. Usage ends
   * 30 minutes after now and endTime is 45 minutes after now, leaving a 15 minute gap between the
   * two ends.
   */
  internal val `lambda-1`: @Composable() (() -> Unit) = composableLambdaInstance(-1988337368, false,
      @Composable {
    // rememberScrollState is called while the argument list is evaluated, inside this composable
    // body. The scroll position is therefore kept across recompositions of this call site but
    // starts at zero when the lambda first enters composition.
    InUseScreenSection(
      booking = Booking(
          bookingId = "0",
          bookingStatus = Booking.Status.ON_BOARD,
          car = Booking.Car(
              id = "123",
              modelName = "아이오닉5",
              carImages = null,
              carNumber = "111가1111",
              fuelType = "전기",
              color = null,
              type = Booking.Car.Type.OD_RF
            ),
          userPhoneNumber = "01012341234",
          useStation = Booking.Station(
              id = "0",
              name = "샘플 스테이션",
              address = "예시도 샘플시 예시로 1",
              latLng = LatLng(
                  latitude = 37.394199,
                  longitude = 127.1102044
                )
            ),
          fenteVia = Booking.Station(
              id = "0",
              name = "샘플 스테이션",
              address = "예시도 샘플시 예시로 1",
              latLng = LatLng(
                  latitude = 37.394199,
                  longitude = 127.1102044
                )
            ),
          parking = Booking.Parking(
              memo = "지하 7층 B3 기둥옆",
              imageUrl = ""
            ),
          fare = Booking.Fare(
              defaultFare = 300L,
              uselessFare = 600L,
              totalFare = 600L,
              coponCount = 10L,
              feeText = "",
              feeAmountText = "",
              fareDetails = listOf(Booking.Fare.FareDetail(title = "서울시 반납 할인",
                  description = null, price = (-3000L)), Booking.Fare.FareDetail(title = "쿠폰",
                  description = "30분 이상 이용 시 2,000원 할인", price = (-2000L)))
            ),
          carImages = listOf(Booking.CarImage(downloadUrl = "", subType = Booking.CarImage.SubType.FRONT),
              Booking.CarImage(downloadUrl = "", subType = Booking.CarImage.SubType.EXTRAS)),
          partner = Partner(
              id = "4",
              name = "샘플 파트너",
              phoneNumber = "1234-1234"
            ),
          insuranceBannerText = "주유비 결제는 운전석 좌측에 비치된 공용 카드를 이용해주세요",
          usageStartTime = ZonedDateTime.now(),
          startTime = ZonedDateTime.now(),
          usageEndTime = ZonedDateTime.now().plusMinutes(30),
          endTime = ZonedDateTime.now().plusMinutes(45),
          isTourpassCard = null
        ),
      contract = Contract(
          insurance = Contract.Insurance(productNumber = 300000L),
          payment = Contract.Payment(paymentCardInfo = "카드 1234", couponName = "쿠폰명"),
          downloadUrl = "https://files.example/contract.pdf"
        ),
      isRound = false,
      scrollModifier = Modifier.fillMaxSize().verticalScroll(state = rememberScrollState())
    )
  }) as @Composable() (() -> Unit)

  /**
   * Same sample as the first lambda except that the car has a color string and type OD_ROUND.
   * isRound is still passed as false, so the difference reaches InUseScreenSection only through
   * Booking.Car.
   */
  internal val `lambda-2`: @Composable() (() -> Unit) = composableLambdaInstance(91081648, false,
      @Composable {
    // Stations, parking, fare, partner, contract and the 30 and 45 minute offsets repeat the first
    // sample. A change meant for both previews has to be made in both places.
    InUseScreenSection(
      booking = Booking(
          bookingId = "0",
          bookingStatus = Booking.Status.ON_BOARD,
          car = Booking.Car(
              id = "123",
              modelName = "아이오닉5",
              carImages = null,
              carNumber = "111가1111",
              fuelType = "전기",
              color = "왕복",
              type = Booking.Car.Type.OD_ROUND
            ),
          userPhoneNumber = "01012341234",
          useStation = Booking.Station(
              id = "0",
              name = "샘플 스테이션",
              address = "예시도 샘플시 예시로 1",
              latLng = LatLng(
                  latitude = 37.394199,
                  longitude = 127.1102044
                )
            ),
          fenteVia = Booking.Station(
              id = "0",
              name = "샘플 스테이션",
              address = "예시도 샘플시 예시로 1",
              latLng = LatLng(
                  latitude = 37.394199,
                  longitude = 127.1102044
                )
            ),
          parking = Booking.Parking(
              memo = "지하 7층 B3 기둥옆",
              imageUrl = ""
            ),
          fare = Booking.Fare(
              defaultFare = 300L,
              uselessFare = 600L,
              totalFare = 600L,
              coponCount = 10L,
              feeText = "",
              feeAmountText = "",
              fareDetails = listOf(Booking.Fare.FareDetail(title = "서울시 반납 할인",
                  description = null, price = (-3000L)), Booking.Fare.FareDetail(title = "쿠폰",
                  description = "30분 이상 이용 시 2,000원 할인", price = (-2000L)))
            ),
          carImages = listOf(Booking.CarImage(downloadUrl = "", subType = Booking.CarImage.SubType.FRONT),
              Booking.CarImage(downloadUrl = "", subType = Booking.CarImage.SubType.EXTRAS)),
          partner = Partner(
              id = "4",
              name = "샘플 파트너",
              phoneNumber = "1234-1234"
            ),
          insuranceBannerText = "주유비 결제는 운전석 좌측에 비치된 공용 카드를 이용해주세요",
          usageStartTime = ZonedDateTime.now(),
          startTime = ZonedDateTime.now(),
          usageEndTime = ZonedDateTime.now().plusMinutes(30),
          endTime = ZonedDateTime.now().plusMinutes(45),
          isTourpassCard = null
        ),
      contract = Contract(
          insurance = Contract.Insurance(productNumber = 300000L),
          payment = Contract.Payment(paymentCardInfo = "카드 1234", couponName = "쿠폰명"),
          downloadUrl = "https://files.example/contract.pdf"
        ),
      isRound = false,
      scrollModifier = Modifier.fillMaxSize().verticalScroll(state = rememberScrollState())
    )
  }) as @Composable() (() -> Unit)
}
