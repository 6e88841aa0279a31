package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType

/**
 * Bound to a PlaceTiara receiver rather than the view model, and forwards focus changes.
 */
private class FocusLocationTypeRef(
    private val receiver: TelveLin.PlaceTiara,
) : (LocationType) -> Unit {
    override fun invoke(p1: LocationType) = receiver.onFocusLocationTypeChangedFromSearchExpanded(p1)

}
