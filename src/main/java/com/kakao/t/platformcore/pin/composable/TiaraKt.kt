package com.kakao.t.platformcore.pin.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dv.LoggingObserver

/*
 * Side effect
  */
@Composable
fun LogTiara(
    owner: LifecycleOwner? = LocalLifecycleOwner.current,
    analyticsAdapter: LoggingObserver,
    tiara: TempOrderRepository
) {

    // Keyed on owner, so a new owner unregisters the observer from the old lifecycle and registers
    // on the new one.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // One resume is logged per supported screen type; an empty list logs nothing.
                    tiara.supportingScreenTypes.forEach {
                        analyticsAdapter.resumeScreen(
                            pageId = tiara.screenName,
                            screenArea = it,
                            pageViewCustomProperties = tiara.pageViewCustomProperties,
                            pageViewTopSysMetaInformation = tiara.pageViewMeta,
                            experiment = tiara.experiment,
                            pageViewTopDivCode = tiara.sectionName
                        )
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    tiara.supportingScreenTypes.forEach {
                        analyticsAdapter.pauseScreen(
                            pageId = tiara.screenName,
                            screenArea = it,
                        )
                    }
                }

                else -> {
                }
            }
        }
        // Owner must be non-null here. Adding replays events up to the current state, so an
        // already resumed owner logs a resume at once.
        owner!!.lifecycle.addObserver(observer)

        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}
