/*
 * Converts network DTOs into domain models: a ZenriRa, its BizGroup list and each group's BizItem
 * list, converted by nested convert calls. Text codes are uppercased, then matched to enum
 * constants by name, with a fixed default when absent or unrecognized; missing lists become empty.
 */
package com.kakao.t.library.biz.data.model

import app.biz2.BizItem

/**
 * With no corporation, the name becomes "", pay type PERSONAL_CARD, pay point false, status
 * NORMAL, and logo, message and id stay null.
 */
fun ZenriRaDto.convert(): ZenriRa {
    return ZenriRa(
        status = status.uppercase().getEnumByName(ZenriRa.Status.GUEST),
        webviewUrl = webview_url,
        email = email,
        userType = user_type?.uppercase()?.getEnumByName(ZenriRa.UserType.SIMPLE) ?: ZenriRa.UserType.SIMPLE,
        groups = groups?.map { it.convert() } ?: emptyList(),
        corpFullName = corporation?.full_name ?: "",
        corpPayType = corporation?.pay_type?.uppercase()?.getEnumByName(ZenriRa.PayType.PERSONAL_CARD) ?: ZenriRa.PayType.PERSONAL_CARD,
        corpPayPoint = corporation?.pay_point ?: false,
        corpLogoUrl = corporation?.logo_url,
        corpWelcomeMsg = corporation?.welcome_msg,
        corpId = corporation?.id,
        corpStatus = corporation?.status?.uppercase()?.getEnumByName(ZenriRa.CorpStatus.NORMAL) ?: ZenriRa.CorpStatus.NORMAL,
        extras = extras ?: mapOf()
    )
}

// Finds the enum constant whose name equals this string; falls back to the default when null or no match.
inline fun <reified T : Enum<T>> String?.getEnumByName(default: T): T {
    var result = default
    if (this != null) {
        // Matching is exact and case-sensitive, so callers uppercase first: "guest" becomes
        // "GUEST" and matches, while "vip" keeps the default.
        enumValues<T>().find { it.name == this }?.let { result = it }
    }
    return result
}

/**
 * An unrecognized group status maps to DISABLED.
 */
fun BizGroupDto.convert(): BizGroup {
    return BizGroup(
        id = id,
        name = name,
        hasBudget = has_budget,
        balance = balance,
        isRequiredUseCode = is_required_use_code,
        useCodeDescription = use_code_description,
        items = items?.map { it.convert() } ?: emptyList(),
        status = status.uppercase().getEnumByName(BizGroup.Status.DISABLED),
        corpExtId = corporation_ext_id,
        isUnpaid = is_unpaid,
        verticals = verticals
    )
}

fun BizGroupDto.BizItemDto.convert(): BizItem {
    return BizItem(
        verticalCode = vertical_code,
        verticalItemId = vertical_item_id,
        demandType = demand_type
    )
}
