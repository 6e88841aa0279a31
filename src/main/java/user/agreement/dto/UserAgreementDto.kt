package user.agreement.dto

import com.google.gson.annotations.SerializedName

/**
 * One term's consent, serialized by Gson as term_id and agree.
 */
data class UserAgreementDto(
    @SerializedName("term_id")
    val termId: String, // 약관 ID

    @SerializedName("agree")
    val agree: Boolean // 약관 동의 여부
)
