/*
 * Immutable record holding a status, groups, pay type, corporation state, optional display fields
 * and an extras map.
 */
package com.kakao.t.library.biz.data.model

/**
 * Optional fields default to null and extras to an empty map; status, groups, name, payType,
 * payPoint, corpId and corpStatus have no defaults and must always be passed.
 */
data class ZenriRa(
    val status: Status,
    val webviewUrl: String? = null,
    val email: String? = null,
    val userType: UserType? = null,
    val groups: List<BizGroup>,
    val name: String,
    val payType: PayType,
    val payPoint: Boolean,
    val logoUrl: String? = null,
    val welcomeMsg: String? = null,
    val corpId: String?,
    val corpStatus: CorpStatus,
    val extras: Map<String, Any?> = emptyMap()
) {
    enum class Status {
        GUEST,
        CREATED,
        CONNECTED,
        BLOCKED
    }

    enum class UserType {
        SIMPLE,
        GENERAL
    }

    enum class PayType {
        PERSONAL_CARD,
        CORPORATE_CARD
    }

    enum class CorpStatus {
        NORMAL,
        BLOCKED,
        DEACTIVATED
    }
}
