/*
 * Stores the home screen titles by passing each argument to its own preference setter.
 */
package usecase2

import app.rentcar.store.AppPreferenceStore

/**
 * 3개 카테고리(제주, 딜리버리, 쉐어링)의 타이틀/서브타이틀을 일괄 저장하는 UseCase
 */
class SetHomeTitlesUseCase(
    private val dataStoreRepository: AppPreferenceStore
) {
    /**
     * Arguments are positional Strings, so swapping a title with its subtitle still compiles.
     */
    suspend operator fun invoke(
        jejuTitle: String,
        jejuSubtitle: String,
        deliveryTitle: String,
        deliverySubtitle: String,
        sharingTitle: String,
        sharingSubtitle: String
    ) {
        // The writes run one after another; if one throws, earlier values stay saved and later
        // ones are skipped.
        dataStoreRepository.setHomeJejuTitle(jejuTitle)
        dataStoreRepository.setHomeJejuSubtitle(jejuSubtitle)
        dataStoreRepository.setHomeDeliveryTitle(deliveryTitle)
        dataStoreRepository.setHomeDeliverySubtitle(deliverySubtitle)
        dataStoreRepository.setHomeSharingTitle(sharingTitle)
        dataStoreRepository.setHomeSharingSubtitle(sharingSubtitle)
    }
}
