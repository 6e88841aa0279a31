/*
 * Selector that pulls out the async QR code data from the reservation QR state. Callers see
 * loading, success (possibly null data) and failure unchanged.
 */
package app.reservation.ui

import com.airbnb.mvrx.Async
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.presentation.viewmodel.AppointedReservationQRCodeState

/**
 * QR 코드 상태에서 QR 데이터를 꺼내는 선택자.
 */
object QrCodeDataSelector : (AppointedReservationQRCodeState) -> Async<AppointedReservationQRCodeData?> {
    override fun invoke(state: AppointedReservationQRCodeState): Async<AppointedReservationQRCodeData?> =
        state.appointedReservationQRCodeData
}
