/*
 * Property reference to MapState's nullable savedInstanceData, the same property
 * SavedInstanceDataAccessor reads.
 */
package com.kakao.galnemex.presentation.map

import com.kakao.galnemex.data.model.local.SavedInstanceData
import kotlin.reflect.KProperty1

internal val SavedInstanceDataGetter: KProperty1<MapState, SavedInstanceData?> = MapState::savedInstanceData
