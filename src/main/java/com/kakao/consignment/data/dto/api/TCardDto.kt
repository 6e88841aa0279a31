/*
 * Holds card details whose five fields are all nullable, so any may be absent.
 */
package com.kakao.consignment.data.dto.api

data class TCardDto(
    val nickname: String?,
    val autopay_card_key: String?,
    val payment_method_type_name: String?,
    val display_method_name_message: String?,
    val bin: String?
)
