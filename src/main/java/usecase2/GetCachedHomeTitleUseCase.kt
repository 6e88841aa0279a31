/*
 * Reads six stored home-screen strings from the preference store and bundles them into one
 * CachedHomeTitle: a title and a subtitle for each of the jeju, delivery and sharing sections.
 */
package usecase2

import app.rentcar.store.AppPreferenceStore
import com.kakao.rentcar.common.domain.entity.CachedHomeTitle

class GetCachedHomeTitleUseCase(
    private val dataStoreRepository: AppPreferenceStore,
) {
    /**
     * Each call reads the store anew, one getter after another in argument order.
     */
    suspend operator fun invoke(): CachedHomeTitle {
        return CachedHomeTitle(
            jejuTitle = dataStoreRepository.getHomeJejuTitle(),
            jejuSubtitle = dataStoreRepository.getHomeJejuSubtitle(),
            deliveryTitle = dataStoreRepository.getHomeDeliveryTitle(),
            deliverySubtitle = dataStoreRepository.getHomeDeliverySubtitle(),
            sharingTitle = dataStoreRepository.getHomeSharingTitle(),
            sharingSubtitle = dataStoreRepository.getHomeSharingSubtitle()
        )
    }
}
