/*
 * Renders a booking's mixed rows (customer support, reservation number, route, payment method and
 * dividers) in one list. getItemViewType maps each item to its view type's ordinal,
 * onCreateViewHolder picks the matching holder factory for that ordinal, and onBindViewHolder
 * hands the item to the holder's common bind. The two click callbacks reach only the support
 * holder.
 */
package app.report.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.operation.BookingItem
import app.operation.BookingItem.ViewType.BOOKING_INFO
import app.operation.BookingItem.ViewType.CUSTOMER_SUPPORT
import app.operation.BookingItem.ViewType.DIVIDER
import app.operation.BookingItem.ViewType.PAYMENT_INFO
import app.operation.BookingItem.ViewType.RESERVATION_NUMBER
import ui.viewholder.BaseViewHolder
import ui.viewholder.PaymentMethodViewHolder
import ui.viewholder.PlaceholderViewHolder
import ui.viewholder.ReservationViewHolder
import ui.viewholder.RouteViewHolder
import ui.viewholder.SupportViewHolder

class OperationAdapter(
    private val onFaqClick: () -> Unit,
    private val onCustomerSupportClick: () -> Unit
) : ListAdapter<BookingItem, BaseViewHolder<BookingItem>>(object :
    DiffUtil.ItemCallback<BookingItem>() {

    override fun areItemsTheSame(oldItem: BookingItem, newItem: BookingItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BookingItem, newItem: BookingItem): Boolean {
        return oldItem == newItem
    }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BookingItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Each view type creates its own holder; all are handled through the common base type
        return when (viewType) {
            CUSTOMER_SUPPORT.ordinal -> {
                SupportViewHolder.create(inflater, parent, onFaqClick, onCustomerSupportClick)
            }

            RESERVATION_NUMBER.ordinal -> {
                ReservationViewHolder.create(inflater, parent)
            }

            // Booking info rows use the route holder, and divider rows below use the placeholder
            // holder.
            BOOKING_INFO.ordinal -> {
                RouteViewHolder.create(inflater, parent)
            }

            PAYMENT_INFO.ordinal -> {
                PaymentMethodViewHolder.create(inflater, parent)
            }

            DIVIDER.ordinal -> {
                PlaceholderViewHolder.create(inflater, parent)
            }

            else -> error("OperationAdapter createViewHolder error")
        } as BaseViewHolder<BookingItem>
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BookingItem>, position: Int) {
        // The holder was created from this same item's view type, so each holder receives the kind
        // of item it was built for.
        holder.bind(getItem(position))
    }
}
