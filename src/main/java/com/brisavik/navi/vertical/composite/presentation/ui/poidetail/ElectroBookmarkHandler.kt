/*
 * Handles a bookmark tap on a charging station. When isBookmarked is true, it toggles the
 * station's bookmark through the view model; otherwise it hands off to onNotBookmarked.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.review2.CompositePoiElectroInfo

internal class ElectroBookmarkHandler(
    private val isBookmarked: Boolean,
    private val viewModel: PoiDetailViewModel,
    private val onNotBookmarked: () -> Unit,
) : (CompositePoiElectroInfo) -> Unit {

    override fun invoke(it: CompositePoiElectroInfo) {
        if (isBookmarked) {
            // Unknown registers the bookmark by station id, Registered deletes the stored bookmark
            // station, and NotRegistered does nothing.
            when (val status = it.bookMarkState) {
                is CompositePoiElectroInfo.BookMarkState.Unknown ->
                    viewModel.registerElectroBookmark(it.stationId)

                is CompositePoiElectroInfo.BookMarkState.Registered ->
                    viewModel.deleteElectroBookmark(status.bookmarkStation)

                is CompositePoiElectroInfo.BookMarkState.NotRegistered -> Unit
            }
        } else {
            onNotBookmarked()
        }
    }

}
