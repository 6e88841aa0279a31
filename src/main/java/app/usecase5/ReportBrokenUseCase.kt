/*
 * Files a broken-device report. It uploads up to three photos, then reads the current location,
 * then sends a ReportBroken built from both. One entry point identifies the device by code, QR
 * flag and partner. The other ties the report to a trip and leaves those fields null.
 */
package app.usecase5

import com.kakao.t.library.core.model.Location
import com.brisavik.newbike.data.model.KageReportPhotoVO
import com.brisavik.newbike.domain.model.ReportBroken
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import repository2.LocationService
import repository2.ReportService
import java.io.File

class ReportBrokenUseCase(
    private val reportRepository: ReportService,
    private val locationRepository: LocationService
) {
    private suspend fun uploadPhotos(imageFileList: List<File>?): KageReportPhotoVO {
        // A null list, an empty list, or more than three files all fall to else. That returns an
        // empty access key with no info, so for example four files produce no image URLs at all.
        return when (imageFileList?.size) {
            1 -> reportRepository.uploadReportPhoto(imageFileList[0].toRequestBody())
            2 -> reportRepository.uploadReportPhoto(imageFileList[0].toRequestBody(), imageFileList[1].toRequestBody())
            3 -> reportRepository.uploadReportPhoto(imageFileList[0].toRequestBody(), imageFileList[1].toRequestBody(), imageFileList[2].toRequestBody())
            else -> KageReportPhotoVO("", emptyList())
        }
    }

    /**
     * Each file is labelled image/jpeg whatever its real format.
     */
    private fun File.toRequestBody(): RequestBody = this.asRequestBody("image/jpeg".toMediaTypeOrNull())

    suspend operator fun invoke(deviceCode: String, content: String, devicePartIds: List<Int>, imageFileList: List<File>?, isQrcode: Boolean, partner: String?) {
        val photo = uploadPhotos(imageFileList)
        val location: Location = locationRepository.getCurrentLocation()
        // Each URL is the access key, a slash, then the filename, so key k and file a.jpg give
        // k/a.jpg. An empty key sends no URLs, even if info has entries.
        val photoIds = if (photo.access_key.isEmpty()) emptyList() else photo.info.map { "${photo.access_key}/${it.filename}" }
        reportRepository.reportBroken(
            reportBroken = ReportBroken(
                deviceCode = deviceCode,
                content = content,
                devicePartIds = devicePartIds,
                imageUrls = photoIds,
                latitude = location.lat,
                longitude = location.lng,
                isQrcode = isQrcode,
                partner = partner
            )
        )
    }

    suspend operator fun invoke(tripId: String, content: String, devicePartIds: List<Int>, imageFileList: List<File>?) {
        val photo = uploadPhotos(imageFileList)
        val location: Location = locationRepository.getCurrentLocation()
        val photoIds = if (photo.access_key.isEmpty()) emptyList() else photo.info.map { "${photo.access_key}/${it.filename}" }
        // The trip id is passed beside the report, so the device-only fields stay null here.
        reportRepository.reportBroken(
            tripId = tripId,
            reportBroken = ReportBroken(
                deviceCode = null,
                content = content,
                devicePartIds = devicePartIds,
                imageUrls = photoIds,
                latitude = location.lat,
                longitude = location.lng,
                isQrcode = null,
                partner = null
            )
        )
    }
}
