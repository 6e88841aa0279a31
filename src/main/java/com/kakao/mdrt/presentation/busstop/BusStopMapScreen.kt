/*
 * Draws the bus stop map from BusStopMapViewModel's state and turns its one-shot action into a
 * callback. The map, route line and labels appear only while the scene is BusStopMap, but the back
 * button is drawn in every case. A label click logs an analytics event and asks MainViewModel to
 * route to that stop's photo. The action effect resets the action to LoadResult.None after each
 * run, so each failure is reported once.
 */
package com.kakao.mdrt.presentation.busstop

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.booking7.Destination
import app.composable.BusStopLabel
import app.map.compose.KakaoMap
import app.routeline.RouteLine
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.mdrt.presentation.main.MainViewModel
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraUpdateFactory
import kakao.map.compose2.rememberCameraPositionState

/**
 * The route's bus stops on a map, centred on the stop it was opened for. A stop's label opens its
 * photo (the fragment shows it over the map); a failed path load goes to [onFail] once.
 */
@Composable
fun BusStopMapScreen(
    mainViewModel: MainViewModel,
    busStopMapViewModel: BusStopMapViewModel,
    analyticsAdapter: AnalyticsAdapter,
    onNavigateUp: () -> Unit,
    onFail: (Throwable) -> Unit,
) {
    val state = busStopMapViewModel.collectAsState().value
    // Any other scene kind gives null, so until the map scene arrives only the back button is
    // drawn.
    val scene = state.scene as? BusStopMapScene.BusStopMap
    val cameraPositionState = rememberCameraPositionState()

    Box(modifier = Modifier.fillMaxSize()) {
        if (scene != null) {
            // Keyed on the initial stop, so the camera moves only when that stop changes and not
            // on every recomposition. The zoom level is fixed at 16.
            LaunchedEffect(scene.initialBusStop) {
                cameraPositionState.move(
                    CameraUpdateFactory.newCenterPosition(
                        LatLng.from(scene.initialBusStop.latitude, scene.initialBusStop.longitude), 16
                    )
                )
            }
            KakaoMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cameraPositionState) {
                // The route line is drawn only when segment data is present. Without a stop list,
                // only the initial stop gets a label. A stop with no routeId is routed with 0L.
                scene.routeLineSegmentDataList?.let { RouteLine(segments = it) }
                (scene.busStops ?: listOf(scene.initialBusStop)).forEach { busStop ->
                    BusStopLabel(
                        position = LatLng.from(busStop.latitude, busStop.longitude),
                        text = busStop.busStopName,
                        onClick = {
                            analyticsAdapter.logTiara(
                                AnalyticsEvent.NewTiaraEvent(actionName = "광역콜버스_정류장지도_정류장사진")
                            )
                            mainViewModel.executePath(
                                Destination.BusStopPhoto(busStop.routeId ?: 0L, busStop.busStopId)
                            )
                        }
                    )
                }
            }
        }
        IconButton(onClick = { onNavigateUp() }, modifier = Modifier.statusBarsPadding()) {
            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
        }
    }

    // Keyed on the action, so each new action value relaunches this block.
    LaunchedEffect(state.action) {
        when (val action = state.action) {
            is LoadResult.Failure -> onFail(action.throwable)
            else -> {}
        }
        // This runs for every action, None included. Setting None while the action is already None
        // leaves the key unchanged, so the effect does not relaunch.
        busStopMapViewModel.setAction(LoadResult.None)
    }
}
