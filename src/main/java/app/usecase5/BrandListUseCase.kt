/*
 * Builds the brand list from partner properties, attaching to each partner the image URL looked up
 * by partner name.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Brand
import repository2.PropertiesService

class BrandListUseCase(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke(): List<Brand> {
        // Fetched once before mapping, so every partner reuses the same lookup.
        val brandImages = propertiesRepository.getBrandImageUrls()

        return propertiesRepository.getPartnersProperties().map { partner ->
            partner.toBrand(brandImages[partner.name])
        }
    }
}
