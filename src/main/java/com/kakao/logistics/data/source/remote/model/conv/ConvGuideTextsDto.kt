/*
 * Carries the convenience-store parcel guide texts as three title and description pairs, plus a
 * provider list that may be null.
 */
package com.kakao.logistics.data.source.remote.model.conv

/**
 * 편의점 택배 안내 문구 DTO
 */
data class ConvGuideTextsDto(
    val service_title: String,
    val service_description: String,
    val use_guide_title: String,
    val use_guide_description: String,
    val service_guide_title: String,
    val service_guide_description: String,
    val service_providers: List<ServiceProviderDto>?
) {
    /**
     * A provider's tc_url and rows may each be null, so callers must handle a missing link or an
     * absent row list.
     */
    data class ServiceProviderDto(
        val tc_url: String?,
        val rows: List<ServiceProviderRowDto>?
    )

    /**
     * Each row pairs a required title with a required description.
     */
    data class ServiceProviderRowDto(
        val description: String,
        val title: String
    )
}
