/*
 * Links two composables through one shared SourceRectState: the source modifier writes its window
 * bounds into the state, and the target modifier reads them to place its own content relative to
 * the source. rememberRelativePositionState keeps a single state instance across recompositions.
 */
package com.kakao.t.presentation.home.tabs.container

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import home.tabs.container.Alignment
import home.tabs.container.RelativePosition
import home.tabs.container.SourceRectState

fun Modifier.relativePositionSource(
    state: SourceRectState
) : Modifier {
    return this.then(
        other = RelativePositionSourceElement(state)
    )
}

/**
 * The offset lambda gets the source and target window rects and is added after alignment; the
 * default adds nothing.
 */
fun Modifier.relativePositionTarget(
    state: SourceRectState,
    horizontalAlign: RelativePosition = RelativePosition.ALIGN_CENTER,
    verticalAlign: Alignment = Alignment.ALIGN_CENTER,
    offset: (sourceRect: Rect, windowRect: Rect) -> IntOffset = { _, _ -> IntOffset.Zero }
): Modifier {
    return this.then(
        other = RelativePositionTargetElement(state, horizontalAlign, verticalAlign, offset)
    )
}

@Composable
fun rememberRelativePositionState() = remember { mutableStateOf(SourceRectState()) }
