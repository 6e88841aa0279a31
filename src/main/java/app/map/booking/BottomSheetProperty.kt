/*
 * Holds a property reference to MapState's bottomSheet field, usable as its getter.
 */
package app.map.booking

import com.kakao.galnemex.presentation.map.MapState

private val BottomSheetProperty = MapState::bottomSheet
