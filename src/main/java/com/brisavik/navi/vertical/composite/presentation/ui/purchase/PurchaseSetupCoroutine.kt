/*
 * Sets up the purchase screen in one coroutine: it shows progress, copies the launch arguments
 * onto the view model, loads product detail and then payment data, and hides progress.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope

internal class PurchaseSetupCoroutine(
    private val base: BaseViewModel,
    private val viewModel: PurchaseViewModel,
    private val packageId: String,
    private val verticalCode: String,
    private val inOutLogId: String,
    private val selectedCarId: Long?,
    private val fromParkingAfterEntering: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        base.showProgress()
        // These are assigned before fetchProductDetail and loadPaymentData run, so those calls see
        // this launch's values.
        viewModel.packageId = packageId
        viewModel.verticalCode = verticalCode
        viewModel.inOutLogIdFromAfterEntering = inOutLogId
        viewModel.selectedCarId = selectedCarId
        viewModel.fromParkingAfterEntering = fromParkingAfterEntering
        viewModel.fetchProductDetail()
        viewModel.loadPaymentData()
        base.hideProgress()
    }
}
