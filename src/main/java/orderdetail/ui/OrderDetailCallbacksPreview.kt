/*
 * Gives each handler an empty lambda, so a preview can render the delivery screen while every tap,
 * including onDeliveryInfoClick with its string, is ignored.
 */
package orderdetail.ui

/**
 * No-op handlers for the delivery screen's preview.
 */
class OrderDetailCallbacksPreview : OrderDetailCallbacks {
    override val onBackButtonClick: () -> Unit = {}
    override val onCancelButtonClick: () -> Unit = {}
    override val onAddMultiCallClick: () -> Unit = {}
    override val onNewOrderTooltipClick: () -> Unit = {}
    override val onDeliveryInfoClick: (String) -> Unit = {}
    override val onServiceCenterClick: () -> Unit = {}
    override val onCollapseClick: () -> Unit = {}
}
