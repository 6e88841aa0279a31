/*
 * Supplies no-op back and service-center handlers for OrderDetailActions.
 */
package app.orderdetail.actions2

class DefaultOrderDetailActions : OrderDetailActions {
    override val onBackButtonClick: () -> Unit = {}
    override val onServiceCenterClick: () -> Unit = {}
}
