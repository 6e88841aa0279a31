@file:JvmName("MembershipDtoKt")

package com.kakao.t.library.user.data.model.remote

import user.model.Membership
import user.model.SubscriptionStatus

/**
 * Matching is exact and case-sensitive against SubscriptionStatus entry names.
 */
internal fun MembershipDto.toMembership() = Membership(
    subscriptionId = subscription_id,
    // Falls back to an "unknown" status when no entry name matches
    status = SubscriptionStatus.entries
        .firstOrNull { it.name == status }
        ?: SubscriptionStatus.unknown(status)
)

/**
 * Writes status.name back, so known statuses round-trip to the string they matched.
 */
internal fun Membership.toMembershipDto() = MembershipDto(
    subscription_id = subscriptionId,
    status = status.name
)
