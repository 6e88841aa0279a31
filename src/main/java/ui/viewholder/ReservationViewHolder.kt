/*
 * Shows a reservation number row. Bind copies the item's number into the value text view, and the
 * factory inflates the layout unattached so the list can add the row itself.
 */
package ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding4.ReservationNumberBinding
import app.operation.ReservationNumberVo

class ReservationViewHolder(
    private val binding: ReservationNumberBinding
) : BaseViewHolder<ReservationNumberVo>(binding.root) {

    override fun bind(item: ReservationNumberVo) {
        with(binding.reservationNumberValue) {
            text = item.reservationNumber
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): ReservationViewHolder {
            return ReservationViewHolder(
                ReservationNumberBinding.inflate(layoutInflater, parent, false)
            )
        }
    }
}
