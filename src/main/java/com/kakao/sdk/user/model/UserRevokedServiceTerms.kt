/*
 * Holds a user id and that user's revoked service terms; the list may be null.
 */
package com.kakao.sdk.user.model

public data class UserRevokedServiceTerms(
    val id: Long,
    val revokedServiceTerms: List<RevokedServiceTerms>?
)
