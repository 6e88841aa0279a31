/*
 * Selects the saved instance data from a map state as an untyped value.
 */
package com.kakao.galnemex.presentation.map

private data object SavedInstanceDataProperty : (MapState) -> Any? {

  override fun invoke(state: MapState) = state.savedInstanceData
}
