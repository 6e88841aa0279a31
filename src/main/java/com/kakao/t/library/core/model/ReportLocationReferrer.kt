/*
 * Enumerates the two referrer values, SEARCH and MY_INFO.
 */
package com.kakao.t.library.core.model

enum class ReportLocationReferrer {
    SEARCH, MY_INFO
}
