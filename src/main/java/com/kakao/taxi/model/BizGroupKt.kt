/*
 * Converts a BizGroup into a BizInfo.Group, turning a null id or name into an empty string.
 */
@file:JvmName("BizGroupKt")

package com.kakao.taxi.model

fun BizGroup.convertGroup() : BizInfo.Group {
    // useReason becomes true only when the source value is non-null and non-empty, while
    // selectedReason keeps that source value unchanged, null included.
    return BizInfo.Group(
            id = id ?: "",
            name = name ?: "",
            useReason = !useReason.isNullOrEmpty(),
            selectedReason = useReason
    )
}
