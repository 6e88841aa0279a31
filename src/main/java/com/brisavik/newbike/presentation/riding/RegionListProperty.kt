/*
 * Property reference to State.regionList, the nullable list of service regions.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.ServiceRegion
import kotlin.reflect.KProperty1

internal val RegionListProperty: KProperty1<State, List<ServiceRegion>?> = State::regionList
