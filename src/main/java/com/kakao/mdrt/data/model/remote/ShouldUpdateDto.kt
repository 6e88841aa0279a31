/*
 * Holds one boolean flag, shouldUpdate, as a plain data class.
 */
package com.kakao.mdrt.data.model.remote

data class ShouldUpdateDto(
    val shouldUpdate: Boolean
)
