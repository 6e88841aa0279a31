/*
 * Adapts a POI summary into a bookmark launch: the summary is converted with toPlaceInfo and
 * handed, together with its favorite flag, the context and the activity-result launcher, to
 * CompositeFacade's delegate, which receives the result through that launcher.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.composite.CompositeFacade
import app.place2.CompositePoiSummary
import app.place2.toPlaceInfo

internal class BookmarkLauncher(
    private val context: Context,
    private val bookmarkLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : (CompositePoiSummary) -> Unit {
    override fun invoke(poiSummary: CompositePoiSummary) {
        CompositeFacade.delegate.launchBookmark(
            context,
            bookmarkLauncher,
            poiSummary.toPlaceInfo(),
            poiSummary.favorite,
        )
    }
}
