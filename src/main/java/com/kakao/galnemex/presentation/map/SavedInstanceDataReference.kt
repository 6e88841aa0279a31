/*
 * Exposes a reference to the savedInstanceData property of MapState, usable without an instance.
 */
package com.kakao.galnemex.presentation.map

internal val SavedInstanceDataReference = MapState::savedInstanceData
