/*
 * Shows a round 40 dp current-location button over the map only while the current map scene and
 * the last camera move allow it. A derived state turns the scene into a visibility flag and reads
 * the camera's move-start reason only in catalog scenes. The button passes clicks to the caller
 * and takes its icon from the shared singleton content.
 */
package app.call.composable

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.scene.MapScene
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import unnamed.RenbezaTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun CurrentLocationImage(
    sceneState: State<MapScene>,
    cameraPositionState: CameraPositionState,
    onCurrentLocationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on both state holders, so a new derived state is built only when either holder object
    // is replaced; changes to their values just re-run the calculation.
    val isVisibleState =
        remember(sceneState, cameraPositionState) {
            derivedStateOf(
                calculation = {
                    when (sceneState.value) {
                        is MapScene.Search -> {
                            false
                        }

                        is MapScene.None -> {
                            false
                        }

                        is MapScene.Catalog -> {
                            // In catalog scenes the button appears only after a user gesture moved
                            // the camera; any other move-start reason yields false.
                            cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE
                        }

                        is MapScene.CatalogFail -> {
                            cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE
                        }

                        else -> {
                            true
                        }
                    }
                },
            )
        }

    if (isCurrentLocationButtonVisible(isVisibleState)) {
        Card(
            onClick = onCurrentLocationClick,
            modifier =
                modifier
                    .size(40.dp)
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        contentDescription = "현위치"
                    },
            shape = CircleShape,
            backgroundColor = RenbezaTheme.colors.primary2,
            elevation = 3.dp,
            content = CurrentLocationImageSingletons.lambda1,
        )
    }
}

/**
 * Reading value here, during composition, subscribes the caller to the derived flag, so the button
 * recomposes when visibility changes.
 */
private fun isCurrentLocationButtonVisible(state: State<Boolean>): Boolean = state.value
