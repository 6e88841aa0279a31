package com.kakao.consignment.presentation.viewmodel

/**
 * Stores the string result in text, while errors go to messagesError.
 */
object SetStringState : (PostDispatchState, M5.b_2<String>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        a: M5.b_2<String>,
    ): PostDispatchState {
        // A failure only raises the error flag; any other result is stored and clears it.
        return when (a) {
            is M5.f_2 -> state.copy(messagesError = true)
            else -> state.copy(text = a, messagesError = false)
        }
    }
}
