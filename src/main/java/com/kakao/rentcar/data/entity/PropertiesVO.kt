/*
 * Holds required reference URLs and the partner list, none of them nullable.
 */
package com.kakao.rentcar.data.entity

data class PropertiesVO(
    val insurance_url: String,
    val manual_url: String,
    val partners: List<PartnerVO>,
    val cancel_policy_url: String,
)
