/*
 * Serializable cancel-reason model with an id, a sort position, a title and an input type.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class CancelReason(
    val reasonId: Long,
    val sortOrder: Long,
    val title: String,
    val reasonType: Type
) : Serializable {
    /**
     * UNKNOWN takes any reason-type string that the mapper does not recognise.
     */
    enum class Type { SELECT, TYPING, UNKNOWN }
}
