/*
 * Tells a ListAdapter's DiffUtil how to compare PaymentAgreementViewData entries when a new list
 * is submitted.
 */
package payment2

import androidx.recyclerview.widget.DiffUtil
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentAgreementViewData

class PaymentItemDiffCallback : DiffUtil.ItemCallback<PaymentAgreementViewData>() {
  override fun areContentsTheSame(
    oldItemPosition: PaymentAgreementViewData,
    newItemPosition: PaymentAgreementViewData
  ): Boolean {
    return oldItemPosition == newItemPosition
  }

  override fun areItemsTheSame(
    oldItemPosition: PaymentAgreementViewData,
    newItemPosition: PaymentAgreementViewData
  ): Boolean {
    // Identity uses the same full equals check as contents, so an entry whose fields change is
    // matched as a different item, not an updated one.
    return oldItemPosition==newItemPosition
  }
}
