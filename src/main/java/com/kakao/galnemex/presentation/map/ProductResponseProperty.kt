/*
 * Selects the product response from a map state as an untyped value.
 */
package com.kakao.galnemex.presentation.map

private data object ProductResponseProperty : (MapState) -> Any? {

  override fun invoke(state: MapState) = state.productResponse
}
