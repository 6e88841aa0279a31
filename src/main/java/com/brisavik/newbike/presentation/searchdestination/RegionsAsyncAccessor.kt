/*
 * Property reference to ReturnZoneState's regionsAsync, usable as a field selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  RegionsAsyncAccessor = ReturnZoneState::regionsAsync
