/*
 * Function returning a ReturnZoneState's guideType, usable as a state selector.
 */
package com.brisavik.newbike.presentation.searchdestination

internal val  GuideTypeExtractor: Function1<ReturnZoneState, ReturnZoneState.GuideType> = { it: ReturnZoneState ->  it.guideType }
