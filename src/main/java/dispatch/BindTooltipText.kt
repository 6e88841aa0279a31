package dispatch

import app.wheel.call.RetryViewModel
import app.wheel.databinding.WheelDiscountTooltipBinding

private class BindTooltipText(
    private val viewState: RetryViewModel.ViewState,
) : (WheelDiscountTooltipBinding) -> Unit {
    override fun invoke(binding: WheelDiscountTooltipBinding) {
        // viewState is fixed at construction, so newer text needs a new instance.
        binding.tooltipText.text = viewState.toolTip
    }
}
