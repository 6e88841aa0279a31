package com.kakao.t.library.biz.dialog

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.reflect.KProperty1

/**
 * A bottom-sheet dialog driven by a Mavericks view model of state [S]. The subclass names the state
 * properties it observes: the screen to show, a failure to toast, and the cancel and result events
 * that close the dialog.
 */
abstract class BaseObserveViewModelDialogFragment<S : MavericksState, VM : MavericksViewModel<S>> :
    BottomSheetDialogFragment(), MavericksView {

    /** The screen the dialog draws, re-delivered whenever the view subscribes again. */
    abstract val screenProperty: KProperty1<S, *>

    /** A failure to show once as a toast; null when there is none. */
    abstract val useReasonFormFailToastProperty: KProperty1<S, Throwable?>

    /** True once the dialog is to be cancelled. */
    abstract val cancelEventProperty: KProperty1<S, Boolean>

    /** The result to hand back to the caller; null until one is chosen. */
    abstract val resultEventProperty: KProperty1<S, *>
}
