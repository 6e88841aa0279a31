/*
 * Property reference to ReturnZoneState's pointInformationAsync, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  PointInformationAccessor = ReturnZoneState::pointInformationAsync
