/*
 * Turns screen events into actions on the hosting fragment and the view model, and many handlers
 * also report an event to the tracker. Handlers that depend on screen state read it through
 * withState on the view model, then either launch another screen or push a new value back into the
 * view model. The delivery and return-address tooltips are kept mutually exclusive: opening one
 * always closes the other. Handlers that call requireContext throw if they are invoked while the
 * fragment is not attached.
 */
package app.ixdador.ui

import androidx.fragment.app.Fragment
import app.identity.IntentFactory
import app.logistics.strings.LogisticsStringIds
import app.ui.common3.BrowserLauncher
import app.visibility.ViewVisibility
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.feature.ixdador.content.ConvBarcodeDialog
import com.kakao.logistics.feature.talnetec.TalneTecActivity
import ixdador.IxdaDorViewModel
import ixdador.content.IxdaDorTracker

class IxdaDorCallbacksImpl(
    fragment: Fragment,
    ixdaDorViewModel: IxdaDorViewModel,
) : IxdaDorCallbacks {
    override val onHomeButtonClick: () -> Unit = {
        fragment.activity?.finish()
        IxdaDorTracker.onHomeButtonClick()
    }

    override val onOrderCancelClick: () -> Unit = {
        ixdaDorViewModel.showCancelScreen(true)
        IxdaDorTracker.onOrderCancelClick()
    }

    override val onConvMapShowClick: () -> Unit = {
        withState(ixdaDorViewModel) { state ->
            val order = state.convOrder() ?: return@withState

            val context = fragment.requireContext()
            // Passes the order's store company both as a one-item list and by its code, together
            // with the send step; the last two arguments are left null.
            val intent = TalneTecActivity.getIntent(
                context,
                order.serviceType,
                ConvStepType.SEND,
                listOf(order.convStoreCompany),
                order.convStoreCompany.code,
                null,
                null,
            )
            fragment.startActivity(intent)
        }
        IxdaDorTracker.onConvMapShowClick()
    }

    override val onDeliveryQuestionClick: () -> Unit = {
        withState(ixdaDorViewModel) {
            val isShownRequestAddressConfirmDialog =
                it.deliveryTooltipState is ViewVisibility.Show

            // Flips the delivery tooltip: if it is shown, it is hidden, and otherwise it is shown.
            // The return-address tooltip is hidden either way, so at most one of the two is
            // visible.
            updateDeliveryTooltipState(!isShownRequestAddressConfirmDialog)
            updateReturnAddressTooltipState(false)
        }
        IxdaDorTracker.onDeliveryQuestionClick()
    }

    override val onReturnAddressQuestionClick: () -> Unit = {
        withState(ixdaDorViewModel) {
            val isShownRequestAddressReturnConfirmDialog =
                it.returnAddressTooltipState is ViewVisibility.Show

            // This mirrors the delivery toggle; here the delivery tooltip is closed in both cases.
            updateReturnAddressTooltipState(!isShownRequestAddressReturnConfirmDialog)
            updateDeliveryTooltipState(false)
        }
        IxdaDorTracker.onReturnAddressQuestionClick()
    }

    override val onDeliveryStatusCallClick: (trackingUrl: String) -> Unit = {
        BrowserLauncher.openWebPage(fragment.requireContext(), it)
        IxdaDorTracker.onDeliveryStatusCallClick()
    }

    /**
     * No tracker event is sent here; the dialog is shown through the child fragment manager under
     * a fixed tag.
     */
    override val onBarcodeClick: (image: String, code: String) -> Unit = { image, code ->
        val barcodeArgs = ConvBarcodeDialog.ConvBarcodeDialogArgs(image, code)
        ConvBarcodeDialog.newInstance(barcodeArgs).show(
            fragment.childFragmentManager,
            "TAG_BARCODE_DIALOG",
        )
    }

    override val onServiceCenterCallClick: () -> Unit = {
        fragment.activity?.startActivity(IntentFactory.customerCenter())
        IxdaDorTracker.onServiceCenterCallClick()
    }

    override val onReservationNumberClick: (text: String) -> Unit = { reservationNumber ->
        app.util.copyTextToClipboard(
            fragment.requireContext(),
            reservationNumber,
            LogisticsStringIds.logistics_conv_order_detail_toast_reservation_number_copied,
        )
        IxdaDorTracker.onReservationNumberClick()
    }

    override val onAddMultiCallClick: () -> Unit = {
        ixdaDorViewModel.fetchCanBizCall()
        IxdaDorTracker.onAddMultiCallClick()
    }

    override val onCollapseClick: () -> Unit = {
        withState(ixdaDorViewModel) {
            // The tracker receives the value from before the toggle: when isCollapsed is true it
            // logs true, and then updateCollapse(false) expands the view.
            IxdaDorTracker.onCollapseClick(it.isCollapsed)

            ixdaDorViewModel.updateCollapse(!it.isCollapsed)
        }
    }

    /**
     * Maps the flag to the view model's visibility type. The question handlers above reach these
     * through the interface properties, which are set once construction finishes.
     */
    override val updateDeliveryTooltipState: (Boolean) -> Unit = { isShow ->
        ixdaDorViewModel.updateDeliveryTooltipState(if (isShow) ViewVisibility.Show else ViewVisibility.Hide)
    }

    override val updateReturnAddressTooltipState: (Boolean) -> Unit = { isShow ->
        ixdaDorViewModel.updateReturnAddressTooltipState(if (isShow) ViewVisibility.Show else ViewVisibility.Hide)
    }

    override val hideNewOrderTooltip: () -> Unit = {
        ixdaDorViewModel.hideNewOrderTooltip()
    }

    companion object
}
