/*
 * Recomputes a Catalog's products and fare for its pick-up and drop-off places. It re-selects the
 * product by the previous selection's name, then fetches payment info and a T-point refill amount
 * for that product's actual fare.
 */
package com.kakao.splyt.presentation.call

import app.place.PaymentInfoVo
import app.scene.MapScene.Catalog

internal suspend inline fun CallViewModel.computeFareSuspend(catalog: Catalog): Catalog {
  val pickUpPlace = catalog.pickUpPlace
  val dropOffPlace = catalog.dropOffPlace
  val grabProducts = disabledZoneMessages(pickUpPlace, dropOffPlace)

  val selectedGrabProduct =
    selectGrabProduct(grabProducts, catalog.selectedGrabProduct.name)

  val actualFare = selectedGrabProduct.actualFare
  val paymentInfo = paymentInfoFetcher(actualFare)
  // A different srl counts as a product change. For example, moving from srl 3 to srl 5 with a
  // count of 2 gives 3, while the same srl keeps the count at 2.
  val productChange = selectedGrabProduct.srl != catalog.selectedGrabProduct.srl
  val productChangeCount = if (productChange) catalog.productChangeCount + 1 else catalog.productChangeCount
  val journeyEta = selectedGrabProduct.journeyEta

  // Either branch yields the selected product's journeyEta.
  val eta = if (catalog.eta != journeyEta)
    selectedGrabProduct.journeyEta else catalog.eta

  val paymentInfoVo =
    PaymentInfoVo(paymentInfo = paymentInfo, originPrice = actualFare)

  val tPointRefillAmt = paymentInfo.getTPointRefillAmt(actualFare, eventLogger)

  return catalog.copy(
    selectedGrabProduct = selectedGrabProduct,
    grabProducts = grabProducts,
    tPointRefillAmt = tPointRefillAmt,
    productChangeCount = productChangeCount,
    paymentInfoVo = paymentInfoVo,
    eta = eta
  )
}
