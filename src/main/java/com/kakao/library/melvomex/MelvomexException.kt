/*
 * Defines the closed set of errors this library reports, each carrying a numeric code and message;
 * the four fixed cases use preset codes, while PlugBleResponseError takes both from the
 * peripheral's reply.
 */
package com.kakao.library.melvomex

sealed class MelvomexException(open val code: Int, message: String) : Exception(message) {

    data object PlugCommandBeforeConnection :
        MelvomexException(1005, "Tried to send a command before no peripheral is connected.")

    data object PlugInvalidAuthKey :
        MelvomexException(1001, "Invalid plug authentication key is used")

    data object PlugInvalidTerminal : MelvomexException(1003, "Terminal number is not valid.")

    data object PlugUnknown : MelvomexException(1004, "Unknown error is occurred.")

    data class PlugBleResponseError(override val code: Int, override val message: String) :
        MelvomexException(code, message)
}
