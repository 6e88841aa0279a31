package com.kakao.t.feature.searchhistorymanager

/** How many rows of the history list are checked. */
enum class CheckedState {
    NONE, SOME, ALL
}
