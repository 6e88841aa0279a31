package com.kakao.t.platform_v2

/**
 * What the business PIN challenge shows: the dots while the PIN is entered, success (the PIN is
 * handed back), or an error by gateway code (60000 not connected, 60018 locked, 60019 wrong PIN).
 */
sealed class JalveZaScreenState {
    object Inputting : JalveZaScreenState()

    object Success : JalveZaScreenState()

    object AccountNotConnected : JalveZaScreenState()

    data class ErrorDialog(val message: String) : JalveZaScreenState()

    data class InvalidPin(val message: String) : JalveZaScreenState()

    object CommonError : JalveZaScreenState()
}
