/*
 * Toggles and reads the user's recommendation settings through the shared CallRepository, choosing
 * the activate or deactivate call from the flag and sending the Where value's name.
 */
package app.cache

import app.api2.CallRepository
import com.kakao.wheel.domain.model.api.Where

class RecommendedSettingsRepository {
    suspend fun changeRecommendedSettings(where: Where, isEnable: Boolean) {
        if (isEnable) {
            CallRepository.getInstance().activateRecommendedSetting(where.name)
        } else {
            CallRepository.getInstance().deactivateRecommendedSetting(where.name)
        }
    }

    suspend fun getRecommendedSettings() = CallRepository.getInstance().getRecommendedSettings()
}
