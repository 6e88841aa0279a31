/*
 * Shows a customer support row with an FAQ view and a support view. In bind, each view is wired to
 * a callback that the factory passes through to the constructor. Clicks on each view come from
 * rxbinding's click stream and pass through throttleSec(500L) before the matching callback is
 * invoked.
 */
package ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding4.OperationCustomerSupportBinding
import app.operation.CustomerSupport
import app.rx.FunctionConsumerJ
import app.rx.throttleSec
import com.jakewharton.rxbinding3.view.clicks

class SupportViewHolder(
    private val binding: OperationCustomerSupportBinding,
    private val onFaqClick: () -> Unit,
    private val onCustomerSupportClick: () -> Unit
) : BaseViewHolder<CustomerSupport>(binding.root) {

    /**
     * The CustomerSupport item carries no data used here, so bind only subscribes the two click
     * streams.
     */
    override fun bind(item: CustomerSupport) {


        with(binding.faq) {
            clicks().throttleSec(500L).subscribe(FunctionConsumerJ { onFaqClick.invoke() })
        }

        with(binding.customerSupport) {
            clicks().throttleSec(500L).subscribe(FunctionConsumerJ { onCustomerSupportClick.invoke() })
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
