package ui.dialog

import androidx.compose.runtime.State

/** The shimmer's animated progress (0 to 1) read from its animation state. */
internal fun shimmerProgress(progressState: State<Float>): Float = progressState.value
