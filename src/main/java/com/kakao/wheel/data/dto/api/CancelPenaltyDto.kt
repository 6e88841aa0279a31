/*
 * Holds cancel penalty data: an optional driver arrival time, the waiting time and the no-show
 * fare.
 */
package com.kakao.wheel.data.dto.api

import java.util.Date

data class CancelPenaltyDto(val driver_arrived_at: Date?, val driver_waiting_time: Int, val noshow_fare: Int)
