/*
 * Property reference to ReturnZoneState's addChargeRegionsAsync, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  AddChargeRegionsAccessor = ReturnZoneState::addChargeRegionsAsync
