/*
 * Immutable data class pairing a string tag with two Date values, createdAt and updatedAt.
 */
package com.kakao.sdk.user.model

import java.util.Date

data class AppServiceTerms(
    val tag :String,
    val createdAt :Date,
    val updatedAt :Date
)
