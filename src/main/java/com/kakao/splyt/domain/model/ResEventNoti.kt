/*
 * Holds an UnexpectedReason event with an optional createdAt string that defaults to null, and
 * implements Serializable.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class ResEventNoti(
    val event: UnexpectedReason,
    val createdAt: String? = null,
) : Serializable
