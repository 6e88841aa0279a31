/*
 * Shows a list of payment agreement terms in a RecyclerView. New lists are submitted to the
 * ListAdapter and diffed by PaymentItemDiffCallback. Each row is inflated from
 * InbookingTermItemBinding and bound to one PaymentAgreementViewData. Row taps are not handled
 * here but are passed to the two constructor callbacks: the checkbox and term text both report the
 * agreement, and the more text also reports the row's adapter position.
 */
package payment2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InbookingTermItemBinding
import app.ui.util.setThrottledOnClickListener
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentAgreementViewData

class PaymentTermAdapter(
  private val onClickMoreButton: (PaymentAgreementViewData, Int) -> Unit,
  private val onClickAgreement: (PaymentAgreementViewData) -> Unit,
) :
  ListAdapter<PaymentAgreementViewData, PaymentTermAdapter.PaymentTermViewHolder>(
    PaymentItemDiffCallback()
  ) {


  inner class PaymentTermViewHolder(binding: InbookingTermItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val termText = binding.textTerm
    private val checkBox = binding.checkbox
    private val moreText = binding.textMore
    /**
     * Listeners are set again on every bind, replacing the previous item's listeners so that a
     * recycled row reports its current data.
     */
    fun bind(viewData: PaymentAgreementViewData, position: Int) {
      termText.text = viewData.name
      checkBox.isChecked = viewData.isSelected
      checkBox.setThrottledOnClickListener {
        onClickAgreement(viewData)
      }
      termText.setThrottledOnClickListener {
        onClickAgreement(viewData)
      }
      moreText.setThrottledOnClickListener {
        onClickMoreButton(viewData, position)

      }
    }
  }

  override fun onBindViewHolder(holder: PaymentTermViewHolder, position: Int) {
    holder.bind(getItem(position), position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentTermViewHolder {
    val binding =
      InbookingTermItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return PaymentTermViewHolder(binding)
  }
}
