/*
 * Holds a property reference to MapState's productResponse field, usable as its getter.
 */
package app.map.booking

import com.kakao.galnemex.presentation.map.MapState

private val ProductResponseProperty = MapState::productResponse
