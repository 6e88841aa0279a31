package com.kakao.library.melvomex

/**
 * Melvomex Error code
 */
enum class PlugErrorCode(val code: Int, val description: String?) {
    /**
     * [E11] Mismatched StartMark Char
     */
    InvalidFraming(code = 0x0B, description = "[E11] Mismatched StartMark Char"),

    /**
     * [E12] The CRC of the control command is incorrect
     */
    InvalidCRC(code = 0x0C, description = "[E12] The CRC of the control command is incorrect"),

    /**
     * [E15] There is no reservation number for control
     */
    NoReservation(
        code = 0x0F, description = "[E15] There is no reservation number for control"
    ),

    /**
     * [E25] Locking or unlocking the door command was attempted but failed
     */
    DoorControlledWithError(
        code = 0x19,
        description = "[E25] Locking or unlocking the door command was attempted but failed"
    ),

    /**
     * [E30] Authentication failed between BLE module and Smartphone
     */
    AuthFailed(
        code = 0x1E,
        description = "[E30] Authentication failed between BLE module and Smartphone"
    ),

    /**
     * [E31] The control command was tried before the user authentication procedure between the BLE module and Smartphone.
     */
    ControlledBeforeAuth(
        code = 0x1F,
        description = "[E31] The control command was tried before the user authentication procedure between the BLE module and Smartphone."
    ),

    /**
     * This semicolon ends the entry list. It is required because the companion follows.
     */
    ;

    companion object {
        /**
         * Overloads the generated valueOf(String). An unknown code returns null instead of
         * throwing.
         */
        fun valueOf(code: Int): PlugErrorCode? {
            // Each code is the E number in hex, e.g. 0x0B = 11 for [E11] and 0x1F = 31 for [E31].
            // A new entry needs its own branch here, or it maps to null.
            return when (code) {
                0x0B -> InvalidFraming
                0x0C -> InvalidCRC
                0x0F -> NoReservation
                0x19 -> DoorControlledWithError
                0x1E -> AuthFailed
                0x1F -> ControlledBeforeAuth
                else -> null
            }
        }
    }
}
