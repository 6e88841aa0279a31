/*
 * Opens the url from an ElectroReviewRequestResp in a web view by emitting the ShowCarOwnerWebView
 * side effect.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.electro4.ElectroReviewRequestResp
import parking.ui.effect.SideEffect

internal suspend fun BookingViewModel.UrlOpenCoroutine(response: ElectroReviewRequestResp) {
    emitActionEvent(SideEffect.ShowCarOwnerWebView(response.url))
}
