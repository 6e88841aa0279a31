/*
 * When invoked, copies the view state's tooltip text into the text view of the given tooltip
 * binding.
 */
package dispatch

import app.wheel.call.RetryViewModel.ViewState
import app.wheel.databinding.DiscountTooltipBinding

class BindTooltipText2(private val viewState: ViewState) : Function1<DiscountTooltipBinding, Unit> {
	override fun invoke(binding: DiscountTooltipBinding) {
		binding.tooltipText.text = viewState.toolTip
	}
}
