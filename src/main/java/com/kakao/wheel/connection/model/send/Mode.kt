/*
 * Two-value mode enum; TrackingInterval carries one of these values.
 */
package com.kakao.wheel.connection.model.send

enum class Mode {
    FU,
    SU
}
