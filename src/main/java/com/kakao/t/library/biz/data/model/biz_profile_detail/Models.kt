/*
 * Turns the profile-detail DTO into the ZenriRaDetail model. Enum fields are matched by
 * upper-casing the incoming string and comparing it with the enum names, and anything missing or
 * unknown falls back to a fixed default. Corporation fields are flattened onto the top level, with
 * defaults when corporation is null.
 */
package com.kakao.t.library.biz.data.model.biz_profile_detail

import com.kakao.t.library.biz.data.model.convert

internal fun ZenriRaDetailDto.convert(): ZenriRaDetail {
    // Every enum lookup is case-insensitive on the input side only, so "guest" resolves to GUEST.
    // An unmatched value also resolves to the default, the same as null.
    return ZenriRaDetail(
        status = status.uppercase().let { type ->
            ZenriRaDetail.Status.values().find { it.name == type }
        } ?: ZenriRaDetail.Status.GUEST,
        webview_url = this.webview_url,
        email = this.email,
        user_type = this.user_type?.let { type ->
            ZenriRaDetail.UserType.values().find { it.name == type.uppercase() }
        } ?: ZenriRaDetail.UserType.SIMPLE,
        groups = groups?.let {
            // Each group DTO goes through the imported convert extension. A null list becomes an
            // empty list.
            it.map { dto ->
                dto.convert()
            }
        } ?: listOf(),
        account_type = this.account_type?.let { type ->
            ZenriRaDetail.AccountType.values().find { it.name == type.uppercase() }
        } ?: ZenriRaDetail.AccountType.MEMBER,
        connected = this.connected,
        num_of_registered_card = this.corporation?.num_of_registered_card ?: 0,
        has_parent = this.corporation?.has_parent ?: false,
        full_name = this.corporation?.full_name ?: "",
        pay_type = this.corporation?.let { type ->
            ZenriRaDetail.PayType.values().find { it.name == type.pay_type?.uppercase() }
        } ?: ZenriRaDetail.PayType.PERSONAL_CARD,
        pay_point = this.corporation?.pay_point ?: false,
        logo_url = this.corporation?.logo_url,
        welcome_msg = this.corporation?.welcome_msg,
        corp_id = this.corporation?.id,
        corp_status = this.corporation?.let { type ->
            ZenriRaDetail.CorpStatus.values().find { it.name == type.status?.uppercase() }
        } ?: ZenriRaDetail.CorpStatus.NORMAL,
        extras = this.extras ?: mapOf()
    )
}
