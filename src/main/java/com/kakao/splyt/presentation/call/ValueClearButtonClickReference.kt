package com.kakao.splyt.presentation.call

import com.kakao.splyt.domain.model.LocationType

/**
 * Logs clear-button taps by location type on the given PlaceTiara instance.
 */
private class ValueClearButtonClickReference(private val placeTiara: TelveLin.PlaceTiara) : (LocationType) -> Unit {
    override fun invoke(type: LocationType) {
        placeTiara.onValueClearButtonClick(type)
    }
}
