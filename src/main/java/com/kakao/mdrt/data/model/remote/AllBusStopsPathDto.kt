/*
 * Pairs one path response for the up direction with one for down.
 */
package com.kakao.mdrt.data.model.remote

data class AllBusStopsPathDto(
    val upBusPathResponse: BusPathResponseDto,
    val downBusPathResponse: BusPathResponseDto
)
