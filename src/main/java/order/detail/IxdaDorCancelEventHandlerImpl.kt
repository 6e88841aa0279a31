/*
 * Implements the cancel callbacks by delegating to the view model. Back hides the cancel screen,
 * and cancel asks the view model to cancel the order. Both lambdas capture the view model when the
 * object is constructed.
 */
package order.detail

import androidx.fragment.app.Fragment
import ixdador.IxdaDorViewModel

class IxdaDorCancelEventHandlerImpl(
    fragment: Fragment,
    ixdaDorViewModel: IxdaDorViewModel,
) : IxdaDorCancelEventHandler {
    override val onBackButtonClick = {
        ixdaDorViewModel.showCancelScreen(false)
    }

    override val onCancelClick = {
        ixdaDorViewModel.cancelOrder()
    }
}
