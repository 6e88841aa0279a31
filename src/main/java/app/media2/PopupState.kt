package app.media2

import com.kakao.t.util.widget.PopupType

/** Steps of Home's automatic popups (front popup first, then the home coach). */
sealed class PopupState {
    /** Between two steps: nothing is shown. */
    data object Idle : PopupState()

    /** The coach waits for its turn. */
    data object Pending : PopupState()

    /** No popup in front: the coach and tooltips may show. */
    data object NoPopup : PopupState()

    /** A front popup of the given type, or none to show. */
    data class FrontPopup(val frontPopupType: PopupType? = null) : PopupState()
}
