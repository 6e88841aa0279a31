/*
 * Fetches conv guide texts from the order repository for a service type and an optional store
 * company code.
 */
package app.logistics.usecase

import activecount.ConvOrderRepository

class GetConvGuideTexts(private val convOrderRepository: ConvOrderRepository) {
    suspend operator fun invoke(
        serviceType: String,
        convStoreCompanyCode: String? = null,
    ) = convOrderRepository.getGuideTexts(serviceType, convStoreCompanyCode)
}
