package reportbroken

import com.brisavik.newbike.domain.model.Brand

/** The device the broken-bike report opened with (from a link or the riding screen), when known. */
data class InitDeviceInformation(
    val brand: Brand? = null,
    val brandCode: String? = null,
    val deviceCode: String? = null,
)
