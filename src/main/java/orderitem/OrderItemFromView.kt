package orderitem

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The screen the order item dialog was opened from. tiaraEventPage is the prefix of the dialog's
 * Tiara event names for that screen.
 */
@Parcelize
sealed class OrderItemFromView(val tiaraEventPage: String) : Parcelable {

    @Parcelize
    data object Home : OrderItemFromView("퀵_홈")

    @Parcelize
    data object RouteMap : OrderItemFromView("퀵_맵뷰홈")

    @Parcelize
    data object OrderForm : OrderItemFromView("퀵_주문서")
}
