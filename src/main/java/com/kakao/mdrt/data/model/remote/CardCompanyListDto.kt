/*
 * Wraps the remote list of card companies in one object.
 */
package com.kakao.mdrt.data.model.remote

data class CardCompanyListDto(
    val companyList: List<CardCompanyDto>,
)
