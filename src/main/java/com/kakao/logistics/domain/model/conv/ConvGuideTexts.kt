/*
 * Holds the guide texts as six fixed title and description strings plus a list of service
 * providers, each with a nullable tcUrl and its own title and description rows.
 */
package com.kakao.logistics.domain.model.conv

data class ConvGuideTexts(
    val serviceTitle: String,
    val serviceDescription: String,
    val useGuideTitle: String,
    val useGuideDescription: String,
    val serviceGuideTitle: String,
    val serviceGuideDescription: String,
    val serviceProviders: List<ServiceProvider>
) {
    data class ServiceProvider(
        val tcUrl: String?,
        val rows: List<ServiceProviderRow>,
    )

    data class ServiceProviderRow(
        val description: String,
        val title: String
    )
}
