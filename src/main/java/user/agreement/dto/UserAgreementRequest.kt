/*
 * Serializes the per-term agreement entries under the agree_list JSON key.
 */
package user.agreement.dto

import com.google.gson.annotations.SerializedName

data class UserAgreementRequest(
    @SerializedName("agree_list")
    val agreeList: List<UserAgreementDto>
)
