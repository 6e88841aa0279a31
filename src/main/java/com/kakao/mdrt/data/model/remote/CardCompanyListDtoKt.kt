/*
 * Maps each company entry of the list DTO to a CardCompany domain object, keeping list order and
 * copying fields one-to-one.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.CardCompany

fun CardCompanyListDto.toCardCompanyList(): List<CardCompany> =
    companyList.map {
        CardCompany(
            id = it.id,
            name = it.name,
            simpleName = it.simpleName,
            type = CardCompany.CardCompanyType.values().find { e ->
                e.value == it.type
            } ?: error("not supported type: $this"),
            imageUrl = it.imageUrl
        )
    }
