/*
 * Pairs a version name string with an integer build number.
 */
package com.kakao.t.data.api.model

data class Version(
    val name: String,
    val build: Int,
)
