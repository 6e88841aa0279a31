/*
 * Carries one nullable Boolean result, so readers must handle null as well as true and false.
 */
package com.kakao.logistics.data.source.remote.model

data class LargeQuickAvailableDto(
	val result: Boolean?
)
