/*
 * Shows one payment method row. The method's image is loaded asynchronously into the card image
 * view through Coil's shared image loader, its name goes into the card text view, and one usage
 * label is picked from the coupon and point flags. The companion factory inflates the layout
 * without attaching it to the parent, and bind fills it for each item.
 */
package ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding4.PaymentInfoBinding
import app.operation.PaymentInfoVo
import app.resources4.StringIds
import booking.BookingPaymentInfo
import coil.Coil
import coil.request.ImageRequest

class PaymentMethodViewHolder(
    private val binding: PaymentInfoBinding
) : BaseViewHolder<PaymentInfoVo>(binding.root) {

    override fun bind(item: PaymentInfoVo) {

        // The request targets the image view itself, so Coil sets the image on that view when the
        // enqueued request finishes.
        with(binding.ivCard){
            Coil.imageLoader(this.context)
                .enqueue(
                    ImageRequest.Builder(this.context)
                        .data(item.paymentMethod.imageUrl)
                        .target(this)
                        .build()
                )
        }

        with(binding.tvCard) {
            text = "" + item.paymentMethod.name
        }

        with(binding.point) {
            text = buildString {
                // For a T_POINT payment the point flag is not checked and only the coupon label
                // can appear. For other types both flags together give the combined label. For
                // example, isUsedCoupon true with isUsedTPoint false gives the coupon label, and
                // both false leaves the text empty.
                if (item.paymentMethod.type == BookingPaymentInfo.PaymentType.T_POINT) {
                    if (item.isUsedCoupon) {
                        append(binding.root.context.getString(StringIds.galnemex_operation_use_coupon))
                    }
                } else {
                    if (item.isUsedTPoint && item.isUsedCoupon) {
                        append(binding.root.context.getString(StringIds.galnemex_operation_use_coupon_and_point))
                    } else if (item.isUsedCoupon) {
                        append(binding.root.context.getString(StringIds.galnemex_operation_use_coupon))
                    } else if (item.isUsedTPoint) {
                        append(binding.root.context.getString(StringIds.galnemex_operation_use_point))
                    }
                }
            }
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): PaymentMethodViewHolder {
            return PaymentMethodViewHolder(PaymentInfoBinding.inflate(layoutInflater, parent, false))
        }
    }
}
