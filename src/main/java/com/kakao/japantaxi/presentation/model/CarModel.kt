/*
 * Holds car details (logo image URL, company, unique number and car type), each nullable.
 */
package com.kakao.japantaxi.presentation.model

data class CarModel(
    val logoImageUrl: String?,
    val companyName: String?, // 회사이름
    val uniqueNumber: String?,
    val carType: String?,
)
