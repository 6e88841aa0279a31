package com.kakao.wheel.presentation.model

/**
 * NONE also covers a list with no checkable row; PARTIAL means some but not all rows are checked.
 */
enum class CheckState {
    NONE, PARTIAL, ALL
}
