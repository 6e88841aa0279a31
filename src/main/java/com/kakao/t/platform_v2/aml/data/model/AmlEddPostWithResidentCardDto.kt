/*
 * Holds one submission's resident registration number, name, issue date and file name, plus
 * purpose and capital-source types whose etc descriptions may be null.
 */
package com.kakao.t.platform_v2.aml.data.model

data class AmlEddPostWithResidentCardDto(
    val resident_registration_number: String, // 주민등록번호
    val name: String,
    val issued_date: String, // 발급일자
    val file_name: String,
    val transaction_purpose_type: String,
    val transaction_purpose_type_etc_description: String?,
    val capital_source_type: String,
    val capital_source_type_etc_description: String?,
)
