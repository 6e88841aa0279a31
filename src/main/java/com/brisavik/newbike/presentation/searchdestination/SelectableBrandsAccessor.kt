/*
 * Property reference to ReturnZoneState's selectableBrandsAsync, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  SelectableBrandsAccessor = ReturnZoneState::selectableBrandsAsync
