/*
 * Three fixed states, whose ordinals follow declaration order: ENABLED 0, DISABLED 1, READY 2.
 */
package com.kakao.t.library.payment.model

enum class PointEnabledStatus {
    ENABLED,
    DISABLED,
    READY
}
