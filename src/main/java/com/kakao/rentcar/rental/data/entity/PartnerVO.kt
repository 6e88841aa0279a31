/*
 * Carries a partner record and copies each field unchanged into the domain Partner; a null id
 * stays null.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.Partner

data class PartnerVO(val id: String?, val name: String, val service_name: String, val contact: String) {

    fun toPartner() = Partner(
            id = id,
            name = name,
            serviceName = service_name,
            contact = contact
    )
}
