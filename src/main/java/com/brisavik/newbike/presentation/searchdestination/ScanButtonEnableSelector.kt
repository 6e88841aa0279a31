/*
 * Reads the scan button's enabled flag from a ReturnZoneState.
 */
package com.brisavik.newbike.presentation.searchdestination

private object ScanButtonEnableSelector : (ReturnZoneState) -> Boolean {

    override operator fun invoke(state: ReturnZoneState): Boolean = state.scanButtonEnable
}
