/*
 * Maps the guide-texts DTO into ConvGuideTexts by copying the six strings directly. It turns the
 * nested provider and row DTOs into domain objects, using the private row mapper below for each
 * row.
 */
package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.data.source.remote.model.conv.ConvGuideTextsDto

fun ConvGuideTextsDto.toConvGuideTexts(): ConvGuideTexts {
    return ConvGuideTexts(
        serviceTitle = service_title,
        serviceDescription = service_description,
        useGuideTitle = use_guide_title,
        useGuideDescription = use_guide_description,
        serviceGuideTitle = service_guide_title,
        serviceGuideDescription = service_guide_description,
        serviceProviders = service_providers?.map {
            // A null provider list or a null rows list becomes an empty list, so the resulting
            // model never holds a null list; only tcUrl stays nullable.
            ConvGuideTexts.ServiceProvider(
                tcUrl = it.tc_url,
                rows = it.rows?.map { row -> row.toServiceProviderRow() } ?: emptyList()
            )
        } ?: emptyList()
    )
}

private fun ConvGuideTextsDto.ServiceProviderRowDto.toServiceProviderRow(): ConvGuideTexts.ServiceProviderRow {
    return ConvGuideTexts.ServiceProviderRow(
        description = description,
        title = title,
    )
}
