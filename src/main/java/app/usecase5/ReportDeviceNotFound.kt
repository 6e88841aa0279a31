/*
 * Reports a device as not found, attaching the current location and an optional brand code.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Device
import repository2.LocationService
import repository2.ReportService

class ReportDeviceNotFound(
    private val reportRepository: ReportService,
    private val locationRepository: LocationService
) {

    suspend operator fun invoke(device: Device) {
        // Devices of the app's own brand are reported without a brand code
        val brandCode = if (device.brand.code == "KAKAO") null else device.brand.code
        // The current location is looked up before the report is sent, so a failure there stops
        // the report.
        reportRepository.reportDeviceNotFound(
            deviceId = device.id,
            location = locationRepository.getCurrentLocation().toLocation(),
            partner = brandCode
        )
    }
}
