/*
 * Reports screen resume and pause events for a page to an analytics adapter, following the
 * lifecycle of the given owner. A lifecycle observer is added when the effect enters composition
 * and removed when it is disposed.
 */
package com.kakao.t.platformcore.pin.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsAdapter
import tiara.data.TiaraPage

/*
 * Side effect
  */
@Composable
fun LogTiara(
    analyticsAdapter: AnalyticsAdapter,
    page: TiaraPage,
    owner: LifecycleOwner? = LocalLifecycleOwner.current,
) {

    // Keyed on owner, so a different owner disposes the old observer and registers a new one.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // One resume call per non-null screen type; an empty or all-null list sends
                    // nothing.
                    page.supportingScreenTypes.filterNotNull().forEach {
                        analyticsAdapter.resumeScreen(
                            screenName = page.screenName,
                            type = it,
                            customProperties = page.pageViewCustomProperties,
                            pageMeta = page.pageViewMeta,
                            experimentInform = page.experiment,
                            sectionName = page.sectionName
                        )
                    }
                }

                // Pause uses the same screen types but passes only name and type.
                Lifecycle.Event.ON_PAUSE -> {
                    page.supportingScreenTypes.filterNotNull().forEach {
                        analyticsAdapter.pauseScreen(
                            screenName = page.screenName,
                            type = it,
                        )
                    }
                }

                else -> {
                }
            }
        }
        // The owner must be non-null here; the !! throws otherwise.
        owner!!.lifecycle.addObserver(observer)

        onDispose {
            // Removing the observer stops events once the composable leaves composition or the
            // owner changes.
            owner.lifecycle.removeObserver(observer)
        }
    }
}
