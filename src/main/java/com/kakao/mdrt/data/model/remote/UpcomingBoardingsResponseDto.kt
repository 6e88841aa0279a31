/*
 * Holds two boarding values: an Int minute limit and a boolean flag.
 */
package com.kakao.mdrt.data.model.remote

data class UpcomingBoardingsResponseDto(
    val maxMinutesToChangeBeforeBoarding: Int,
    val shouldBoardWithinNMinutes: Boolean
)
