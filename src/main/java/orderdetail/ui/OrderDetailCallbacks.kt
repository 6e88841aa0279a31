/*
 * Groups an order detail screen's click handlers so the UI receives one object instead of separate
 * lambdas.
 */
package orderdetail.ui

interface OrderDetailCallbacks {
    val onBackButtonClick: () -> Unit
    val onCancelButtonClick: () -> Unit
    val onAddMultiCallClick: () -> Unit
    val onNewOrderTooltipClick: () -> Unit
    val onDeliveryInfoClick: (String) -> Unit
    val onServiceCenterClick: () -> Unit
    val onCollapseClick: () -> Unit
}
