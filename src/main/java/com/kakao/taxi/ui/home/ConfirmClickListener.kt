/*
 * When invoked, wraps the stored location in a ZoomLocationItem marked as FREQUENTLY-sourced and
 * passes it to the callback the fragment creates for SearchTarget.Origin.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget

internal class ConfirmClickListener(
    private val fragment: SearchFragment,
    private val location: Location,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val gateState = PlaceItem.ZoomLocationItem(
            location,
            from = PlaceItem.PlaceSource.FREQUENTLY
        )
        // A fresh origin callback is fetched on every click rather than cached.
        val targetListener = fragment.createTargetCallback(SearchTarget.Origin)
        targetListener.invoke(gateState)
    }
}
