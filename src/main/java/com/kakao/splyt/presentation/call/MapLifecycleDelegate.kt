/*
 * Forwards each host lifecycle event to the matching MapView callback, so an embedded map follows
 * its owner once this observer is added to that owner's lifecycle.
 */
package com.kakao.splyt.presentation.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

class MapLifecycleDelegate(val view: MapView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Passes null as the saved-state bundle, so no earlier map state is handed to the
            // view.
            Lifecycle.Event.ON_CREATE -> view.onCreate(null)
            Lifecycle.Event.ON_START -> view.onStart()
            Lifecycle.Event.ON_RESUME -> view.onResume()
            Lifecycle.Event.ON_PAUSE -> view.onPause()
            Lifecycle.Event.ON_STOP -> view.onStop()
            Lifecycle.Event.ON_DESTROY -> view.onDestroy()
            else -> Unit
        }
    }
}
