/*
 * Returns the riding guide URL for a brand, using bike or kickboard guide settings chosen by brand
 * code.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Brand
import repository2.PropertiesService

class RidingGuideUrlUseCase(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke(brand: Brand): String {
        // The "KAKAO" brand uses the bike guide, every other brand the kickboard guide.
        val hasOnceOnly = if (brand.code != "KAKAO") {
            propertiesRepository.getShowingOnceKickBoardRidingGuide()
        } else {
            propertiesRepository.getShowingOnceBikeRidingGuide()
        }
        // A true show-once flag ends the call with IllegalStateException, so callers must catch
        // it; both branches test the same code, so the flag and URL always come from one guide.
        if (hasOnceOnly) throw IllegalStateException("가이드가 한번 이상 제공되었습니다")

        return if (brand.code != "KAKAO") {
            propertiesRepository.getKickBoardRidingGuideUrl()
        } else {
            propertiesRepository.getBikeRidingGuideUrl()
        }
    }
}
