/*
 * Reacts to map lifecycle events for the fragment; only errors trigger any action.
 */
package com.kakao.t.now.here.presentation.main.map

import app.resources8.StringIds
import app.ui.util.toast
import com.kakao.vectormap.MapLifeCycleCallback

class MapLifeCycleHandler(private val fragment: NowHereMapFragment) : MapLifeCycleCallback() {

    override fun onMapDestroy() {
    }

    override fun onMapError(error: Exception) {
        // On any map error, tell the user, then close the whole activity.
        fragment.requireContext().toast(StringIds.base_error_common)
        fragment.requireActivity().finish()
    }
}
