/*
 * Immutable record of one group's budget, balance, use-code rules, items, status and verticals.
 */
package com.kakao.t.library.biz.data.model

import app.biz2.BizItem

/**
 * items refers to app.biz2.BizItem through the import, not this package's BizItem class.
 */
data class BizGroup(
    val id: String,
    val name: String,
    val hasBudget: Boolean,
    val balance: Long,
    val isRequiredUseCode: Boolean,
    val useCodeDescription: String?,
    val items: List<BizItem>?,
    val status: Status,
    val corporationExtId: String?,
    val isUnpaid: Boolean,
    val verticals: List<String>
) {
    enum class Status {
        ENABLED,
        DISABLED
    }
}
