package event

import com.kakao.t.util.widget.PopupType

/**
 * One-shot events the home view model sends to the home screen through [HomeEventBus].
 */
sealed class HomeEvent {
    /** The startup config has loaded; [popup] is the front popup to show, or null for none. */
    data class StartupLoaded(val popup: PopupType?) : HomeEvent()
}
