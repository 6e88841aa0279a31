/*
 * Supplies two composables for the reservation screen. One builds a full ConfirmBooking, Driver
 * and EstimatedFare from literal values and hands them to ReservationScaffold with every callback
 * left empty, so the scaffold can be rendered without live booking data. The other draws a single
 * line of tooltip text inside a row. Neither holds state, and neither calls the other, so they can
 * be used in any order.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.Partner
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.layout.RowScope
import app.resources6.StringIds
import unnamed.RenbezaTheme

/**
 * Both members are internal, so only code in the same module can reach them. The object holds no
 * state of its own and acts only as a namespace, so callers write
 * ReservationComposables.ReservationScaffoldPreview().
 */
internal object ReservationComposables {
    // Renders the reservation scaffold with fixed sample data and no-op callbacks.
    @Composable
    internal fun ReservationScaffoldPreview() {
       // The sample leaves endStation, selectedRefundStatus and weekDayFeeInfos null and passes
       // empty returnStations, startDateOptions and endDateOptions, so the preview shows the
       // scaffold with those inputs absent rather than filled in. Because each lambda is {}, taps
       // in the preview change nothing. The fare values differ from one another, for example
       // unitMinuteFare 100 against basicFare 200, so each can be told apart in the rendered
       // output.
       ReservationScaffold(
          confirmBooking = ConfirmBooking(
             car = ConfirmBooking.Car(
                id = "1111",
                carName = "아반떼",
                carManufactureYear = 2020,
                licensePlateNumber = "휘발유",
                fuelEfficiency = 10.0f,
                imgUrl = null,
                driveType = ConfirmBooking.Car.Type.OD_RF,
                returnAredaName = "서울만 반납 가능"
             ),
             startStation = Station(
                id = "1", name = "샘플타워 지하6층", distance = "", location = LatLng(0.0, 0.0),
             ),
             endStation = null,
             returnStations = emptyList(),
             returnWaring = ConfirmBooking.ReturnWaring(
                content = "인천시만 반납 가능", returnButtonName = ""
             ),
             insurance = true,
             basicInsurance = ConfirmBooking.Insurance(
                rate = 7897
             ),
             reservationDetailFareInfo = ConfirmBooking.FareInfo(
                unit = 1,
                fee = 30,
                percentAddition = 150,
                extraAddition = 0.0f,
                cauntionId = "",
                coupon = "",
                comment = listOf("50% 할인 적용된 요금")
             ),
             weekDayFeeInfos = null,
             startDateOptions = listOf(),
             endDateOptions = listOf(),
             partner = Partner(
                partnerId = "1", partnerName = "샘플렌트", partnerPhoneNumber = "1600-0000"
             )
          ),
          driver = Driver(
             name = "홍길동",
             phone = null,
             email = null,
             type = null,
             age = null,
             licenseNumber = null
          ),
          selectedRefundStatus = null,
          selectedMaxReservationMinute = 30,
          estimatedFare = ReservationState.EstimatedFare.DefaultFare(
             unitMinuteFare = 100,
             basicFare = 200,
             comments = persistentListOf("50% 할인 적용된 요금"),
             couponName = ""
          ),
          onChargeClick = {},
          onFenteViaClick = {},
          onSelectStartDate = {},
          onSelectDurationHour = {},
          onSelectEndDate = {},
          onReturnClick = {},
          onCautionClick = {},
          onCouponModifyClick = {},
          onAgreeCheckedChanged = {},
          onBookButtonClick = {},
          onViewDetailFare = {},
          onPartnerPhoneNumberClick = {},
          onRefundStatusClicked = {},
       )
    }

    /**
     * Declared as a RowScope extension, so callers need a RowScope receiver in scope, though the body never
     * uses that receiver.
     */
    @Composable
    internal fun RowScope.ReservationTooltipMessage() {
       // The text comes from stringResource, so it follows the locale of the current
       // configuration. Color and style are read from RenbezaTheme rather than fixed here.
       RenbezaText(
          text = stringResource(StringIds.sharing_reservation_button_tooltip_meesage),
          color = RenbezaTheme.colors.primary1,
          textStyle = RenbezaTheme.typography.caption1B
       )
    }
}
