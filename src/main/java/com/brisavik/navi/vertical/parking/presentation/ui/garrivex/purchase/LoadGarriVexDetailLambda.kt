/*
 * Loads a product detail for the given package id and provider code, then fills the purchase UI
 * state from its first product in two emissions around three follow-up fetches. The id and code
 * are stored on the view model first, and the detail request reads the code back from it. A
 * missing detail, product or item id shows an error that finishes the screen. Progress is hidden
 * on both the early-return and normal paths.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import app.parking3.ParkingManager
import kotlinx.coroutines.CoroutineScope
import product.detail2.CompositeProductDetail

class LoadGarriVexDetailLambda(
    private val base: ParkingBaseViewModel,
    private val viewModel: PurchaseViewModel,
    private val detailId: String,
    private val providerCode: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        base.showProgress()

        viewModel.packageId = detailId
        viewModel.verticalCode = providerCode

        val detail = ParkingManager.delegate.getProductDetail(detailId, viewModel.verticalCode)
        val product = detail?.packageInfo?.products?.firstOrNull()
        val garriVexItemId = product?.meta?.garriVexItemId
        // isRegular is also false when the product or its meta is null, not only when the payment
        // type differs.
        val isRegular = product?.meta?.paymentType == CompositeProductDetail.Product.Meta.PaymentType.REGULAR

        if (detail == null || product == null || garriVexItemId == null) {
            viewModel.showApiError(null, isNeedFinish = true)
            base.hideProgress()
            return
        }

        val providerId = detail.packageInfo.products.firstOrNull()?.providerId
        viewModel.mutableUiState.emit(
            viewModel.uiState.value.copy(
                productPrice = detail.packageInfo.amount.toLong(),
                couponGroupId = providerId,
                isRegularType = isRegular,
            ),
        )

        // The follow-up calls all receive the garriVexItemId checked non-null above.
        viewModel.fetchAvailableDates(garriVexItemId)
        // The date passed is whatever selectedAvailableDate holds in uiState at this call.
        viewModel.fetchEstimatedPrice(garriVexItemId, viewModel.uiState.value.selectedAvailableDate)
        viewModel.fetchPaymentInfo(isRegular, providerId)

        val packageInfo = detail.packageInfo
        // Rebuilt from uiState.value again, so fields changed since the first emission are kept;
        // PAID_AT_REGULAR repeats the regular test, and a null providerId gives parking lot 0.
        viewModel.mutableUiState.emit(
            viewModel.uiState.value.copy(
                productName = packageInfo.name,
                requiredFields = viewModel.uiState.value.requiredFields.toMutableMap().apply {
                    set(
                        PurchaseViewModel.RequiredField.PAID_AT_REGULAR,
                        product.meta?.paymentType == CompositeProductDetail.Product.Meta.PaymentType.REGULAR,
                    )
                },
                warnings = packageInfo.cautions,
                garriVexItemId = garriVexItemId,
                parkingLotId = providerId?.toInt() ?: 0,
                code = product.meta?.seasonCode,
            ),
        )

        base.hideProgress()
    }
}
