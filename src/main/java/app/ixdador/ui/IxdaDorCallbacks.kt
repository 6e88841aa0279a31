/*
 * Declares the click and tooltip handlers the screen calls, each as a function-typed property so
 * an implementation supplies lambdas; the two tooltip updaters take a show flag instead of a
 * visibility value.
 */
package app.ixdador.ui

interface IxdaDorCallbacks {
    val onHomeButtonClick: () -> Unit
    val onDeliveryStatusCallClick: (trackingUrl: String) -> Unit
    val onConvMapShowClick: () -> Unit
    val onBarcodeClick: (image: String, code: String) -> Unit
    val onOrderCancelClick: () -> Unit
    val onServiceCenterCallClick: () -> Unit
    val onReservationNumberClick: (text: String) -> Unit
    val onAddMultiCallClick: () -> Unit
    val onCollapseClick: () -> Unit

    val onDeliveryQuestionClick: () -> Unit
    val onReturnAddressQuestionClick: () -> Unit
    val updateDeliveryTooltipState: (isShow: Boolean) -> Unit
    val updateReturnAddressTooltipState: (isShow: Boolean) -> Unit

    val hideNewOrderTooltip: () -> Unit
}
