/*
 * Aggregate check status of a list: no rows, some rows, or every row.
 */
package com.kakao.t.library.searchhistory.manage

enum class CheckedState {
    NONE, PARTIAL, ALL
}
