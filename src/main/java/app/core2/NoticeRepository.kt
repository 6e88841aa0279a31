/*
 * Returns service intro notices, preferring a list stored through setNotice and otherwise reading
 * them from the common attributes response without keeping that result.
 */
package app.core2

import com.kakao.splyt.data.model.remote.ServiceIntroDto
import roaming.api.RoamingBookingApi

class NoticeRepository(private val roamingService: RoamingBookingApi) {
    private var notices: List<ServiceIntroDto>? = null

    // region Api

    suspend fun getNotice(): List<ServiceIntroDto> {
        // An empty stored list counts as absent, so it triggers a fetch.
        notices?.takeIf { it.isNotEmpty() }?.also { return it }
        return roamingService.getCommonAttrs()!!.service_intro
    }

    fun setNotice(notices: List<ServiceIntroDto>) {
        this.notices = notices
    }

    // endregion Api
}
