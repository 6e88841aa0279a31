/*
 * Converts a FamilyShareDto into PaymentMethod.FamilyShare by copying its fields and mapping the
 * raw status strings onto enum values.
 */
@file:JvmName("FamilyShareDtoKt")

package com.kakao.t.library.payment.model

import payment.PaymentMethods.PaymentMethod

/**
 * Compares status exactly against each ShareStatus value and returns UNKNOWN when none matches.
 */
private fun toStatus(status: String) = PaymentMethod.FamilyShare.ShareStatus.values().run {
    find { it.value == status } ?: PaymentMethod.FamilyShare.ShareStatus.UNKNOWN
}

/**
 * Same exact-match lookup for AutoPayStatus, falling back to UNKNOWN.
 */
private fun toAutoPayStatus(status: String) = PaymentMethod.FamilyShare.AutoPayStatus.values().run {
    find { it.value == status } ?: PaymentMethod.FamilyShare.AutoPayStatus.UNKNOWN
}

/**
 * nick_name fills two fields and autopay_card_key fills two; isIssueStatusActive is true only when
 * autopay_status equals OK's value.
 */
fun FamilyShareDto.toFamilyShare() = PaymentMethod.FamilyShare(
        familyCardNo = autopay_card_key,
        familyMemberNickName = nick_name,
        isIssueStatusActive = autopay_status == PaymentMethod.FamilyShare.AutoPayStatus.OK.value,
        cardNum = nick_name,
        issueStatus = toStatus(status),
        cardKey = autopay_card_key,
        autopayStatus = toAutoPayStatus(autopay_status),
        autopayMessage = autopay_status_name
)
