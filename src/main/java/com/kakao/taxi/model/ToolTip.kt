package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Objects

/**
 * Form에 대한 툴팁
 *
 * @property available tooltip 활성 여부
 * @property message tooltip 내용
 */
data class ToolTip(
    @SerializedName("available") val available: Boolean,
    @SerializedName("message") val message: String
): Serializable {
    /**
     * The hash comes from available and message, so it agrees with equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(available, message)
    }
}
