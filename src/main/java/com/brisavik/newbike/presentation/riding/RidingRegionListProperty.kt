/*
 * Reads a state's region list, written as RidingRegionListProperty[state] through the get
 * operator.
 */
package com.brisavik.newbike.presentation.riding

internal object RidingRegionListProperty {
    operator fun get(state: State) = state.regionList
}
