/*
 * Carries a confirmation state: whether confirmation was requested, when the request expires, and
 * the result. Every field is nullable, and @Parcelize makes the class Parcelable.
 */
package com.kakao.taxi.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class Confirm (
    @SerializedName("confirm_requested")
    val confirmRequested: Boolean?,
    @SerializedName("confirm_expired_at")
    val confirmExpiredAt: Date?,
    @SerializedName("result")
    val result: ConfirmType?
): Parcelable {
    /**
     * Each constant is matched in JSON by its own upper-case name.
     */
    enum class ConfirmType {
        @SerializedName("NONE")
        NONE,

        @SerializedName("AGREE")
        AGREE,

        @SerializedName("DISAGREE")
        DISAGREE
    }
}
