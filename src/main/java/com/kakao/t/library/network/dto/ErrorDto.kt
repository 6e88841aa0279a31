/*
 * Carries an error's numeric code and message as a data class.
 */
package com.kakao.t.library.network.dto

data class ErrorDto(val code: Int, val message: String) {
    companion object {
        /**
         * Named constant for the code value -1.
         */
        const val CODE_UNKNOWN = -1
    }
}
