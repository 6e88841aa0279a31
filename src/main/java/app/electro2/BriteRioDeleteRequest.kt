/*
 * Builds the JSON body for deleting a charging pass, which Gson writes nested as charging_pass
 * holding withdrawal_reason.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class BriteRioDeleteRequest(
        @SerializedName("charging_pass")
        val charging_pass: Reason,
) {
    /**
     * When the caller passes no reason, the fixed default literal is sent as the reason.
     */
    data class Reason(
            @SerializedName("withdrawal_reason")
            val withdrawal_reason: String = "탈퇴 사유 적는 UI가 없는디.."
    )
}
