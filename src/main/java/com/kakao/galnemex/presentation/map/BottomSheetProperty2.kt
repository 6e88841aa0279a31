/*
 * Selects the bottom sheet from a map state as an untyped value.
 */
package com.kakao.galnemex.presentation.map

private data object BottomSheetProperty2 : (MapState) -> Any? {

  override fun invoke(state: MapState) = state.bottomSheet
}
