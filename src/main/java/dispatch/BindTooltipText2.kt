package dispatch

import app.wheel.call.RetryViewModel.ViewState
import app.wheel.databinding.WheelDiscountTooltipBinding

class BindTooltipText2(private val viewState: ViewState) : Function1<WheelDiscountTooltipBinding, Unit> {
	override fun invoke(binding: WheelDiscountTooltipBinding) {
		// Overwrites the tooltip text with the view state's toolTip on every bind.
		binding.tooltipText.text = viewState.toolTip
	}
}
