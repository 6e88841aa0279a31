/*
 * Returns the selected brand from a ReturnZoneState, which is null when none is set.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.Brand

private object SelectBrandSelector : (ReturnZoneState) -> Brand? {

    override operator fun invoke(state: ReturnZoneState): Brand? = state.selectBrand
}
