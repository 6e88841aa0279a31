/*
 * A reusable property reference to HomeMapState's nullable mapInitialLocation field.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location
import kotlin.reflect.KProperty1

val MapInitialLocationProperty: KProperty1<HomeMapState, Location?> =
    HomeMapState::mapInitialLocation
