package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

/**
 * Delegates directly to redirectUnpaidScreenIfNeeded with no other work.
 */
internal suspend fun PurchaseViewModel.redirectUnpaidScreenCoroutine() {
    redirectUnpaidScreenIfNeeded()
}
