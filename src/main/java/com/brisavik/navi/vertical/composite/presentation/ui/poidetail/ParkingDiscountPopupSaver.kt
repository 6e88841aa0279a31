/*
 * Stores the no-more choice for the parking discount popup through the view model's repository;
 * the flag is fixed at construction.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal class ParkingDiscountPopupSaver(
    private val viewModel: PoiDetailViewModel,
    private val noMore: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.compositeRepository.setParkingDiscountPopupNoMore(noMore)
    }
}
