/*
 * Keeps the map in step with the after-dispatch view model by reading its current path data, taxi
 * location and estimated time as state. Two effects restart only when the path data value changes.
 * The first hands a successful path for this call to the map control view model as a polyline. The
 * second places the taxi marker from the first two path points on success, or at the raw taxi
 * location on failure. A change to taxiLocation or estimatedTime alone restarts neither effect.
 */
package Qs

import afterdispatch.AfterDispatchingViewModel2
import afterdispatch.MapControlViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.location8.toLatLngList
import app.taxi.tiara.TaxiMarkerController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

@Composable
fun DrawTaxiMarkerPolyLine(
    taxiCall: TaxiCall,
    taxiMarkerController: TaxiMarkerController?,
    isRiding: Boolean,
    modifier: Modifier = Modifier,
    afterDispatchingViewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
    mapControlViewModel: MapControlViewModel = mavericksViewModel()
) {
    val pathDataAsync = afterDispatchingViewModel.collectAsState(AfterDispatchingState::currentPathDataAsync).value
    val taxiLocation = afterDispatchingViewModel.collectAsState(AfterDispatchingState::taxiLocation).value
    val estimatedTime = afterDispatchingViewModel.collectAsState(AfterDispatchingState::estimatedTime).value

    LaunchedEffect(key1 = pathDataAsync) {
        if (pathDataAsync is Success) {
            val pathData = (pathDataAsync as Success<PathData>).invoke()
            // Path data whose callId differs from this call's id is not drawn.
            if (pathData.callId == taxiCall.id) {
                mapControlViewModel.addTaxiMarkerPolyline(
                    pathData,
                    taxiCall.isBackToBackCall(), false
                )
            }
        }
    }

    // Loading and uninitialized values fall into the empty else branch and leave the marker as it
    // is.
    LaunchedEffect(key1 = pathDataAsync) {
        // Nothing runs while taxiLocation is null, even on Success, although the success branch
        // never reads it.
        taxiLocation?.also { taxiLocation ->
            when (pathDataAsync) {
                is Success -> {
                    val pathPoints = (pathDataAsync as Success<PathData>).invoke()
                        .takeIf {
                            it.callId == taxiCall.id
                        }?.let {
                            // Only the first section is used, and distinct keeps first occurrences
                            // in order, e.g. [A, B, B, C] becomes [A, B, C]. No section leaves the
                            // marker unchanged.
                            it.section.firstOrNull()
                                ?.link
                                ?.flatMap {
                                    it.linkDetails
                                        .flatMap {
                                            it.toLatLngList()
                                        }
                                }
                                ?.distinct()
                        }
                        ?: return@LaunchedEffect
                    // The marker needs two points, so a path that reduces to one distinct point,
                    // such as [A, A] becoming [A], leaves the marker unchanged.
                    if (pathPoints.size < 2) {
                        return@LaunchedEffect
                    }
                    taxiMarkerController?.setTaxiMarker(
                        taxiCall,
                        pathPoints[0],
                        pathPoints[1],
                        estimatedTime,
                        isRiding
                    )
                }

                is Fail -> {
                    // On failure this overload takes the reported location instead of a pair of
                    // path points.
                    taxiMarkerController?.setTaxiMarker(
                        taxiCall,
                        taxiLocation,
                        estimatedTime,
                        isRiding
                    )
                }
                else -> {

                }
            }
        }
    }
}
