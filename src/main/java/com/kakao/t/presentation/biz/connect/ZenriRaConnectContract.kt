package com.kakao.t.presentation.biz.connect

import io.reactivex.Observable

/**
 * Contract between the business-profile code screen and its presenter: the view hands over the
 * typed code, connect and resend taps; the presenter answers with screen states and countdowns.
 */
interface ZenriRaConnectContract {

    interface View {
        /** Emits the code in the input field each time connect is tapped. */
        fun connect(): Observable<String>

        /** Emits on every tap on resend. */
        fun resend(): Observable<Unit>

        /** Emits the code text on every change. */
        fun dataChanged(): Observable<String>
    }

    interface Presenter {
        fun onAttach(view: View)

        fun stateChanged(): Observable<State>

        /** Each emission is a countdown of the code's remaining seconds. */
        fun timer(): Observable<Observable<Long>>
    }

    sealed class State {
        data class CodeValidityChanged(val valid: Boolean) : State()
        data class Error(val errorMessage: String?) : State()
        object GoBizTab : State()
        object Finish : State()
        object RegisterComplete : State()
        object Loading : State()
        object HideResend : State()
        object ShowResend : State()
        object Idle : State()
    }
}
