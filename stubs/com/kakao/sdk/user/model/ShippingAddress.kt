/*
 * Stand-in for the account login SDK (com.kakao.sdk, not served by the registry): one of the
 * user's shipping addresses. Only its id is kept; nothing here reads the address lines.
 */
package com.kakao.sdk.user.model

data class ShippingAddress(
    val id: Long,
)
