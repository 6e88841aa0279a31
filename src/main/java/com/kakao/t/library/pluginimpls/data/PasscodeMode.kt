package com.kakao.t.library.pluginimpls.data

/**
 * Tells the passcode screen what the entered code is for. It is passed as the "mode" extra
 * (an enum is Serializable).
 */
enum class PasscodeMode {
    /** A new passcode is entered and then entered again to confirm it; it is then stored. */
    SET,
    /** The stored passcode is asked for before it may be changed or reset. */
    CONFIRM,
    /** The stored passcode is asked for to unlock the app. */
    UNLOCK
}
