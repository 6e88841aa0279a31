/*
 * Names the three marker kinds, which are also the keys of MarkerOption's map.
 */
package com.kakao.japantaxi.presentation.model

enum class MarkerType {
    START,
    END,
    DRIVER
}
