package ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding4.OperationCustomerSupportBinding
import app.operation.CustomerSupport
import app.rx.FunctionConsumerS
import app.rx.throttleSec
import app.view.clicks

class SupportViewHolder(
    private val binding: OperationCustomerSupportBinding,
    private val onFaqClick: () -> Unit,
    private val onCustomerSupportClick: () -> Unit
) : BaseViewHolder<CustomerSupport>(binding.root) {

    /**
     * Nothing from the CustomerSupport item is used; bind only wires both buttons to the callbacks
     * given at creation.
     */
    override fun bind(item: CustomerSupport) {


        with(binding.faq) {
            // Clicks go through throttleSec before reaching onFaqClick.
            throttleSec(clicks(), 500).subscribe(FunctionConsumerS { onFaqClick.invoke() })
        }

        with(binding.customerSupport) {
            throttleSec(clicks(), 500).subscribe(FunctionConsumerS { onCustomerSupportClick.invoke() })
        }

    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            onFaqClick: () -> Unit,
            onCustomerSupportClick: () -> Unit
        ): SupportViewHolder {
            return SupportViewHolder(
                OperationCustomerSupportBinding.inflate(layoutInflater, parent, false),
                onFaqClick, onCustomerSupportClick
            )
        }
    }
}
