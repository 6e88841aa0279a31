package com.kakao.taxi.ui.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import com.kakao.t.library.core.compose.LifecycleEventEffect

/**
 * Runs the given callbacks on the resume, pause and destroy events of the current lifecycle owner
 * while this composable is in the composition.
 */
@Composable
fun LifecycleEvent(
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onDestroy: () -> Unit = {},
) {
    LifecycleEventEffect { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> Unit
        }
    }
}
