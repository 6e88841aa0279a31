/*
 * Forwards each host lifecycle event to the matching MapView callback, so the map view follows its
 * owner's lifecycle once this observer is added to a lifecycle. Events without a MapView
 * counterpart are ignored.
 */
package com.kakao.japantaxi.presentation.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

class MapLifecycleDelegate(val view: MapView) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            // Passes null, so no saved instance state is handed to the map view on creation.
            Lifecycle.Event.ON_CREATE -> view.onCreate(null)
            Lifecycle.Event.ON_START -> view.onStart()
            Lifecycle.Event.ON_RESUME -> view.onResume()
            Lifecycle.Event.ON_PAUSE -> view.onPause()
            Lifecycle.Event.ON_STOP -> view.onStop()
            Lifecycle.Event.ON_DESTROY -> view.onDestroy()
            else -> {
                // do nothing
            }
        }
    }
}
