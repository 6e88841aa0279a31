package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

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
     * The hash comes from Any, so it follows object identity, not available or message.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
