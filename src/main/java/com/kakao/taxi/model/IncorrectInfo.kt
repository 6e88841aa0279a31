/*
 * Pairs a name with a nullable description.
 */
package com.kakao.taxi.model

data class IncorrectInfo(
    val name : String,
    val description: String?
)
