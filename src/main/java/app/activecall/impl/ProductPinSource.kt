/*
 * Supplies pins for one product code from locally stored settings. Entries whose active window
 * contains the current time and whose product code matches are converted to Pin models and
 * delivered synchronously through the callback.
 */
package app.activecall.impl

import app.api6.PinProvider
import app.links.Pin
import app.links.PinBanner
import app.settings.PinSettings
import com.kakao.t.library.pluginimpls.data.model.remote.PinDto
import java.time.ZonedDateTime

class ProductPinSource(
    private val productCode: String,
    private val localCache: PinSettings
) : PinProvider {

    private fun convertPin(dto: PinDto): Pin {
        return Pin(
            dto.id,
            when (dto.category) {
                PinDto.Category.ORIGIN -> Pin.Category.ORIGIN
                PinDto.Category.DESTINATION -> Pin.Category.DESTINATION
                // Driver pins are exposed under the SERVICE_PROVIDER category.
                PinDto.Category.DRIVER -> Pin.Category.SERVICE_PROVIDER
            },
            // 원본 이미지가 없으면 기본 이미지를 쓴다.
            (dto.origin_image_url ?: dto.image_url), dto.url,
            PinBanner(
                dto.banner_bg_color,
                dto.banner_image_url,
                dto.banner_landing_url,
                dto.is_active_banner
            )
        )
    }

    override fun getPins(callback: (List<Pin>) -> Unit) {
        val now = ZonedDateTime.now()
        // Both bounds are exclusive, so a pin that starts or ends exactly at now is dropped.
        callback(localCache.pins
            .filter { it.start_at.isBefore(now) && it.end_at.isAfter(now) && productCode == it.product_code }
            .map(this::convertPin))
    }
}
