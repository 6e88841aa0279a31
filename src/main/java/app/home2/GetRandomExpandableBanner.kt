/*
 * Passes through whatever banner the repository picks, where a null result means there is no
 * banner to show.
 */
package app.home2

import app.facade.ExpandableBannerRepository
import app.banner.HomeExpandableBanner

class GetRandomExpandableBanner(private val provider: ExpandableBannerRepository) {

    suspend operator fun invoke(): HomeExpandableBanner? {
        return provider.getRandomExpandableBanner()
    }
}
