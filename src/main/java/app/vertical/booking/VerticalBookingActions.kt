/*
 * Defines what each booking vertical must provide: it narrows a generic detail to its own type and
 * builds the service, detail, price and notification data and the main and sub actions for a
 * screen. It also pushes side effects into a shared flow on the scope that the implementation
 * supplies.
 */
package app.vertical.booking

import kotlinx.coroutines.flow.MutableSharedFlow
import app.billing.Booking
import app.booking4.BookingDetailInfo
import app.booking4.BookingNotificationMessage
import app.booking4.ServiceInfo
import app.booking4.VerticalMainAction
import app.booking4.VerticalSubAction
import app.parking7.PriceSummary
import app.parking7.VerticalPriceInfo
import app.analytics3.ScreenEventSender
import app.resource.ResourceProvider
import app.vertical3.VerticalCode
import app.booking.Booking2 as VerticalDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import parking.ui.effect.SideEffect

/**
 * T is the concrete detail type for the vertical; getValidVerticalDetail is the step that narrows
 * a generic VerticalDetail to it.
 */
interface VerticalBookingActions<T : VerticalDetail> {

    val code: VerticalCode

    val contextManager: ResourceProvider

    val scope: CoroutineScope

    val compositeTracker: ScreenEventSender

    val compositeBookingActionEvent: MutableSharedFlow<SideEffect>

    /**
     * 驗證 [verticalDetail] 並轉型為 [T]
     */
    fun getValidVerticalDetail(verticalDetail: VerticalDetail): T

    fun getServiceInfo(verticalDetail: VerticalDetail): ServiceInfo.VerticalServiceInfo

    fun getVerticalDetailInfo(verticalDetail: VerticalDetail): BookingDetailInfo.VerticalDetailInfo

    fun getVerticalPriceInfo(verticalDetail: VerticalDetail): VerticalPriceInfo

    fun getVerticalPriceContent(detailUnit: Booking.DetailUnit): PriceSummary

    fun getMainActions(verticalDetail: VerticalDetail, booking: Booking): List<VerticalMainAction.MainAction>

    /**
     * This is the only suspending builder here, so a caller needs a coroutine to get sub actions.
     */
    suspend fun getSubActions(verticalDetail: VerticalDetail, booking: Booking): List<VerticalSubAction.MoveAction>

    /**
     * 依照 [verticalDetail] 的狀態進行動作的攔截
     */
    fun invokeActionByVerticalStatus(verticalDetail: VerticalDetail)

    fun getBookingNotificationMessage(verticalDetail: VerticalDetail): BookingNotificationMessage.Message?

    /**
     * 在 [scope] 中發送事件至 [compositeBookingActionEvent]
     */
    fun invokeEvent(event: SideEffect) {
        // Launching lets a caller that cannot suspend return at once; emit may still suspend
        // inside the new coroutine until collectors take the event, depending on the flow's
        // buffer.
        scope.launch {
            compositeBookingActionEvent.emit(event)
        }
    }

}
