package dispatch

import androidx.compose.runtime.State
import app.wheel.call.DispatchingViewModel
import app.wheel.databinding.DiscountTooltipBinding

// Sets the tooltip text from the current view state.
class TooltipTextBinding(
    private val viewState: State<DispatchingViewModel.ViewState>,
) : (DiscountTooltipBinding) -> Unit {
    override fun invoke(binding: DiscountTooltipBinding) {
        // Reads the state when this runs, so the text changes only when the binding runs again.
        binding.tooltipText.text = viewState.value.toolTip
    }
}
