package app.platform.search.map

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.koin.KoinHost
import app.map3.MapView2
import app.map3.MapView2.CameraAngle
import app.map3.MapView2.CameraPosition2
import com.kakao.t.library.core.model.Location
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.CompletableSubject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * The map of the map search screen, seen through Rx: it wraps the activity's MapView2 and reports
 * camera moves as observables. initialized() completes once the map view is set up.
 */
class MapDelegate(private val activity: ComponentActivity) : KoinHost {

    private val mapView: MapView2 by lazy { get<MapView2> { parametersOf(activity) } }

    private val initializedSubject = CompletableSubject.create()

    /** Sets the map up; [addView] receives the map view to place in the screen. */
    fun initialize(addView: (View) -> Unit) {
        activity.lifecycleScope.launch {
            if (mapView.initialize(addView)) {
                initializedSubject.onComplete()
            }
        }
    }

    fun initialized(): Completable = initializedSubject.hide()

    fun setCenter(location: Location, zoomLevel: Int = -1, animated: Boolean = false) {
        mapView.setCenter(location, animate = animated, zoomLevel = zoomLevel)
    }

    fun cameraPositionChanged(): Observable<CameraPosition2> = mapView.cameraPositionChanged().asObservable()

    fun cameraMovingChanged(): Observable<Boolean> = mapView.cameraMovingChanged().asObservable()

    fun cameraAngleChanged(): Observable<CameraAngle> = mapView.cameraAngleChanged().asObservable()

    fun setShowCompass(show: Boolean) {
        mapView.setShowCompass(show)
    }

    /** A missing fix leaves the current location marker where it is. */
    fun updateCurrentLocation(location: Location?) {
        location?.let(mapView::updateCurrentLocation)
    }
}
