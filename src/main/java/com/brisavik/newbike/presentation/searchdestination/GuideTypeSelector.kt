/*
 * Reads the guide type from a ReturnZoneState as a plain selector function.
 */
package com.brisavik.newbike.presentation.searchdestination

private object GuideTypeSelector : (ReturnZoneState) -> ReturnZoneState.GuideType {

    override operator fun invoke(state: ReturnZoneState): ReturnZoneState.GuideType = state.guideType
}
