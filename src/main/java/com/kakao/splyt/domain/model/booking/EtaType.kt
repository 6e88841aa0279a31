/*
 * Lists ETA states, with UNKNOWN variants for departure, arrival or neither.
 */
package com.kakao.splyt.domain.model.booking

enum class EtaType {
    GOING_TO_DEPARTURE,
    ARRIVE_SOON,
    ARRIVED,
    GOING_TO_ARRIVAL,
    UNKNOWN_TO_ARRIVAL,
    UNKNOWN_TO_DEPARTURE,
    UNKNOWN
}
