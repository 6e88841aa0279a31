/*
 * Shows a map centred on the search-history entry's location, with a bottom panel laid over it in
 * a Box. The panel reports its height, which is stored in bottomOffset and passed to the map so
 * the map keeps that area clear. The panel's current-location button animates the shared camera
 * state back to the entry's point at the starting zoom.
 */
package app.mapcheck

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.toVectorMapLatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import java.util.concurrent.CancellationException
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.cameraPosition
import map.section.MapCheckBottomSection
import map.section.MapCheckSection
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun MapCheckScreen(
    logisticsSearchHistory: LogisticsSearchHistory,
    onBackButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    // Height of the bottom panel in pixels, which the map keeps clear.
    val bottomOffset = remember { mutableIntStateOf(0) }
    // Recomputed on each recomposition. It serves as the map marker, the initial camera target and
    // the recentre target, so all three stay the same point.
    val latLng = logisticsSearchHistory.toVectorMapLatLng()

    // The initial block runs only when no saved state exists, so a restored screen keeps the
    // camera where the user left it rather than snapping back to latLng.
    val cameraPositionState = rememberSaveable(
        saver = CameraPositionState.Saver
    ) {
        CameraPositionState().apply {
            position = cameraPosition {
                setPosition(latLng)
                setZoomLevel(17)
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        MapCheckSection(
            vectorLatLng = latLng,
            bottomOffset = bottomOffset.intValue,
            onMapReady = {},
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
        )

        MapCheckBottomSection(
            modifier = Modifier,
            onBackButtonClick = onBackButtonClick,
            logisticsSearchHistory = logisticsSearchHistory,
            onBottomSizeChanged = {
                bottomOffset.intValue = it
            },
            onCurrentLocationButtonClick = {
                coroutineScope.launch {
                    try {
                        val lastCameraUpdate = CameraUpdateFactory.newCenterPosition(
                            latLng,
                            17
                        )

                        cameraPositionState.move(
                            lastCameraUpdate,
                            CameraAnimation.from(150)
                        )
                    } catch (e: CancellationException) {
                        // Rethrown so coroutine cancellation still propagates. Any other failure
                        // is only logged as a warning, and the camera stays where it was.
                        throw e
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            }
        )
    }
}
