/*
 * A version name paired with an integer build number.
 */
package com.kakao.t.data.model.remote

data class Version(
        val name: String,
        val build: Int
)
