/*
 * Gson-mapped flag that tells whether the user has any call log.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class CallLog(
        @SerializedName("has_call_log") val hasCallLog: Boolean
)
