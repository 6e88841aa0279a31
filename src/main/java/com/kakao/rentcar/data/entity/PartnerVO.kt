/*
 * Copies a partner payload field by field into the domain Partner; only id may be null.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.Partner

data class PartnerVO(
    val id: String?,
    val name: String,
    val service_name: String,
    val contact: String
) {
    fun toPartner() = Partner(
        id = id,
        name = name,
        serviceName = service_name,
        contact = contact,
    )
}
