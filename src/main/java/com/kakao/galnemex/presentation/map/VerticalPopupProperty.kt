/*
 * Selects the vertical popup from a map state as an untyped value.
 */
package com.kakao.galnemex.presentation.map

private data object VerticalPopupProperty : (MapState) -> Any? {

  override fun invoke(state: MapState) = state.verticalPopup
}
