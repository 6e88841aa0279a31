/*
 * Models booking screen state as a closed hierarchy: None carries nothing, while Booking2 is an
 * immutable snapshot whose nested types group airport, progress, payment and title data. Since
 * every property is a val, updates mean building a new instance, for example with copy.
 */
package com.kakao.galnemex.presentation.booking

import app.model3.CancelPolicy
import app.model.FareRule
import booking.BookingDetail
import booking.BookingDriver
import booking.BookingInfoNotice
import booking.BookingStatus

sealed class BookingUiState {
    data object None : BookingUiState()

    /**
     * Only cancelFareRule and etcGuideSentences lack defaults, so a minimal instance reads as en
     * route with an empty Normal title and no driver, airport or payment data.
     */
    data class Booking2(
        val cancelFareRule: FareRule?,
        val etcGuideSentences: List<String>,
        val shouldCheckSystemNotification: Boolean = false,
        val bookingDetail: BookingDetail? = null,
        val bookingStatus: BookingStatus = BookingStatus.EN_ROUTE,
        val progress: Progress? = null,
        val titleVo: BookingTitle = BookingTitle.Normal(),
        val reservationNumber: String? = null,
        val airportInfo: AirportInfo? = null,
        val driver: BookingDriver? = null,
        val bookingNotice: CancelPolicy.BookingNotice? = null,
        val bookingInfoRowList: List<Pair<String, String>> = emptyList(),
        val paymentInfoRowList: List<Pair<String, String>> = emptyList(),
        val paymentResultInfo: PaymentResultInfo = PaymentResultInfo(),
        val isShowCancelBooking: Boolean = false,
    ) : BookingUiState() {

        sealed class AirportInfo {
            data class LocalAirportInfo(val bookingInfoNotice: BookingInfoNotice) : AirportInfo()
            /**
             * Only the non-local variant carries a flight number, and it may be null.
             */
            data class NonLocalAirportInfo(val bookingInfoNotice: BookingInfoNotice, val flightNumber: String?) : AirportInfo()
        }

        data class Progress(val isBoardingPreparation: Boolean = false, val isOutsideAirPortCall: Boolean = false)

        data class PaymentResultInfo(
            val totalPriceString: CharSequence? = null,
            val paymentMethod: String? = null
        )

        /**
         * Canceled may lack a reason; DriverNotFound carries no data.
         */
        sealed class BookingTitle {
            data class Normal(
                val title: String = "",
                val subtitle: String = ""
            ) : BookingTitle()

            data class Canceled(
                val reason: String? = null
            ) : BookingTitle()

            data object DriverNotFound: BookingTitle()
        }
    }
}
