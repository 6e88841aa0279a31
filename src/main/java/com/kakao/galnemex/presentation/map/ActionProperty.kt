/*
 * Selects the action from a map state as an untyped value.
 */
package com.kakao.galnemex.presentation.map

private data object ActionProperty : (MapState) -> Any? {

  override fun invoke(state: MapState) = state.action
}
