/*
 * Copies the view state's tooltip text into the text view of an already inflated tooltip binding
 * each time it is invoked.
 */
package dispatch

import app.wheel.call.RetryViewModel
import app.wheel.databinding.DiscountTooltipBinding

private class BindTooltipText(
    private val viewState: RetryViewModel.ViewState,
) : (DiscountTooltipBinding) -> Unit {
    override fun invoke(binding: DiscountTooltipBinding) {
        binding.tooltipText.text = viewState.toolTip
    }
}
