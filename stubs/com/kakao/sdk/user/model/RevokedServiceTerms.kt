/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): one service's
 * terms in the user's terms answer. Only the terms tag is kept (as AppServiceTerms has it).
 */
package com.kakao.sdk.user.model

data class RevokedServiceTerms(
    val tag: String,
)
