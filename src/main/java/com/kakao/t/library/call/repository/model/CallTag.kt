/*
 * Holds one named tag; Call keeps a nullable list of these.
 */
package com.kakao.t.library.call.repository.model

data class CallTag(
    val name: String
)
