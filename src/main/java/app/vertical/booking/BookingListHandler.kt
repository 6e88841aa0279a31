/*
 * Builds and publishes booking detail for a list of bookings, driven by the first booking: it
 * fetches coupons and payment info, loads price detail, builds the detail, and stores a Success
 * result in bookingState before notifying the view model. Analytics and vertical-specific
 * follow-ups for PARKING and CAR_ELECTRO come next. The view model's hasPendingRefresh flag links
 * this handler to the error paths. It turns true after a successful pass, and while it is false,
 * failures ask to finish. Cancellation is rethrown, and any other exception becomes a booking
 * error effect.
 */
package app.vertical.booking

import app.billing.Booking
import app.booking4.CompositeBookingResult
import com.brisavik.navi.vertical.composite.presentation.ui.booking.BookingViewModel
import app.composite.CompositeFacade
import parking.ui.effect.SealedBase
import parking.ui.effect.SideEffect
import app.runtime.AppRuntime
import kotlin.coroutines.cancellation.CancellationException

class BookingListHandler(
    private val viewModel: BookingDetailViewModel,
    private val showProgress: Boolean,
    private val isRefresh: Boolean,
    private val source: String,
) {
    suspend operator fun invoke(bookings: List<Booking>) {
        try {
            // An empty list counts as a failure that always asks to finish, whatever
            // hasPendingRefresh holds.
            if (bookings.isEmpty()) {
                viewModel.postActionEvent(SideEffect.ShowBookingApiError(needToFinish = true))
                return
            }
            val firstBooking = bookings.first()
            val couponId = firstBooking.billingField.coupon?.couponId
            val couponGroupId = firstBooking.billingField.verticalBillingInfo.couponGroupId
            val couponList = viewModel.fetchCoupons(couponId.toString(), couponGroupId)
            // selectedCoupon stays null when no fetched coupon's id matches the booking's coupon
            // id.
            val selectedCoupon = couponList.firstOrNull { it.id == couponId.toString() }
            val payment = AppRuntime.delegate.payment
            val payKey = firstBooking.billingField.payMethod.payKey
            val method = firstBooking.billingField.payMethod.method
            val tPoint = firstBooking.billingField.isTPointApplied
            val payType = CompositeFacade.getPayTypeByVerticalCode(viewModel.verticalCode)

            val screenType = BookingViewModel.bookingPaymentScreenType.copy(
                displayName = firstBooking.billingField.payMethod.displayName,
                imageUrl = firstBooking.billingField.payMethod.image,
            )
            // If fetchPaymentInfo invokes this callback with false, RequireTrueLambda throws
            // IllegalStateException.
            payment.fetchPaymentInfo(
                verticalCode = viewModel.verticalCode,
                paymentMethodId = payKey,
                paymentMethodType = method,
                selectedCoupon = selectedCoupon,
                preferUseTPoint = tPoint,
                payType = payType,
                screenType = screenType,
                onResult = RequireTrueLambda,
            )
            val priceInfo = viewModel.loadPriceDetail(firstBooking)
            val bookingDetail = viewModel.buildBookingDetail(bookings, priceInfo)
            val result = CompositeBookingResult.Success(
                bookings = bookings,
                detail = bookingDetail,
                price = priceInfo,
            )
            // The new result is stored before onBookingStateChanged runs, so the callback sees the
            // updated bookingState.
            viewModel.bookingState.value = result
            viewModel.onBookingStateChanged(bookings, result)
            if (showProgress) {
                viewModel.postUiEvent(SealedBase.SingletonState)
            }
            viewModel.updateBookingAnalytics(bookings, bookingDetail, priceInfo, isRefresh, source)
            // This parking step runs only on the first successful pass, because hasPendingRefresh
            // is set true right after it.
            if (!viewModel.hasPendingRefresh && viewModel.verticalCode == "PARKING") {
                val firstBooking = bookings.getOrNull(0)
                firstBooking?.let { viewModel.notifyEnteredParkingTicket(it) }
                if (firstBooking != null && !viewModel.shouldShowRegisterDialog(firstBooking)) {
                    viewModel.showParkingPassRegisterDialog(firstBooking)
                }
            }
            // From here on, later failures post the error with needToFinish false, and the parking
            // step above is skipped.
            viewModel.hasPendingRefresh = true
            if (viewModel.verticalCode == "CAR_ELECTRO") {
                val bookingInfo = bookingDetail.bookingDetailInfo
                // For CAR_ELECTRO, the stop-booking progress is hidden only once the built detail
                // reports the booking completed.
                if (bookingInfo.isBookingCompleted) {
                    viewModel.postActionEvent(SideEffect.HideProgressElectroStopBooking)
                }
            }
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown so that the generic catch below does not swallow
            // it.
            throw e
        } catch (e: Exception) {
            // needToFinish is true only before any successful pass. A failure on the first load
            // asks to finish, while one after a successful load does not.
            val showRecovery = !viewModel.hasPendingRefresh
            viewModel.postActionEvent(SideEffect.ShowBookingApiError(needToFinish = showRecovery))
        }
    }
}
