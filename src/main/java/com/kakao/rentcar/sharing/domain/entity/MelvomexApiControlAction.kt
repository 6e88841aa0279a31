/*
 * Lists four vehicle control actions: door unlock, door lock, horn and hazard light on.
 */
package com.kakao.rentcar.sharing.domain.entity

enum class MelvomexApiControlAction {
    DOOR_UNLOCK,
    DOOR_LOCK,
    HORN,
    HAZARD_LIGHT_ON
}
