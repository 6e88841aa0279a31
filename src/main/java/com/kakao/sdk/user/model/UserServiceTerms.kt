/*
 * Holds a user id and the service terms tied to that user; the list may be null.
 */
package com.kakao.sdk.user.model

public data class UserServiceTerms(
    val id: Long,
    val serviceTerms: List<ServiceTerms>?
)
