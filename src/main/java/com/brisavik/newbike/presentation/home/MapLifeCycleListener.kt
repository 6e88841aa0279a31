/*
 * Reacts to map engine lifecycle events. On destroy or error it detaches the map from the
 * controller and clears its loading flag. After the first error it runs initialize again with the
 * stored group, location and scope.
 */
package com.brisavik.newbike.presentation.home

import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.kakao.vectormap.MapLifeCycleCallback
import com.brisavik.newbike.domain.model.Location
import timber.log.Timber

class MapLifeCycleListener(
    private val mapLabelController: MapLabelController,
    private val group: ViewGroup,
    private val location: Location,
    private val scope: LifecycleCoroutineScope
) : MapLifeCycleCallback() {

    override fun onMapDestroy() {
        mapLabelController.setKakaoMap(null)
        // mapLoading is cleared before the retry below calls initialize.
        mapLabelController.mapLoading.set(false)
    }

    override fun onMapError(error: Exception?) {
        error?.let { Timber.e(it) }
        mapLabelController.setKakaoMap(null)
        mapLabelController.mapLoading.set(false)
        // Retry loading the map once before reporting the error
        if (mapLabelController.loadGeneration < 1) {
            // This class only increments loadGeneration, so once it reaches 1 every later error
            // goes to onKakaoMapError.
            mapLabelController.loadGeneration++
            mapLabelController.initialize(group, location, scope)
        } else {
            mapLabelController.listener?.onKakaoMapError()
        }
    }
}
