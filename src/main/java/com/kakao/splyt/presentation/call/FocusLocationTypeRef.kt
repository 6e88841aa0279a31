/*
 * Exposes a focus change made on the expanded search screen as a function that passes the stop
 * type to TelveLin.PlaceTiara.
 */
package com.kakao.splyt.presentation.call

import app.model.Stop

internal class FocusLocationTypeRef(
    private val receiver: TelveLin.PlaceTiara,
) : (Stop) -> Unit {
    override fun invoke(locationType: Stop) = receiver.onFocusLocationTypeChangedFromSearchExpanded(locationType)

}
