/*
 * Files a neglect report by first uploading up to three photos as JPEG bodies and then reading the
 * current device location. It then sends both positions, the photo URLs and the other report
 * fields to the report service. Both steps finish before the report is sent.
 */
package app.usecase5

import com.brisavik.newbike.data.model.KageReportPhotoVO
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ReportNeglect
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import repository2.LocationService
import repository2.ReportService
import java.io.File

class ReportNeglectUseCase(
    private val reportRepository: ReportService,
    private val locationRepository: LocationService
) {

    /**
     * Only lists of one, two or three files are uploaded; null, empty or longer lists skip the
     * upload and yield a placeholder with an empty access key and no info.
     */
    private suspend fun uploadPhotos(imageFileList: List<File>?) = when (imageFileList?.size) {
        1 -> reportRepository.uploadReportPhoto(imageFileList[0].toJpegRequestBody())
        2 -> reportRepository.uploadReportPhoto(imageFileList[0].toJpegRequestBody(), imageFileList[1].toJpegRequestBody())
        3 -> reportRepository.uploadReportPhoto(imageFileList[0].toJpegRequestBody(), imageFileList[1].toJpegRequestBody(), imageFileList[2].toJpegRequestBody())
        else ->KageReportPhotoVO("", emptyList())
    }

    private fun File.toJpegRequestBody() = this.asRequestBody("image/jpeg".toMediaTypeOrNull())

    suspend operator fun invoke(
        deviceCode: String?,
        content: String,
        location: Location,
        imageFileList: List<File>?,
        isQrcode: Boolean?,
        partner: String?
    ) {
        val photoResponse = uploadPhotos(imageFileList)
        // The device position fills latitude and longitude, while the passed location becomes the
        // pin coordinates.
        val currentLocation = locationRepository.getCurrentLocation()
        reportRepository.reportNeglect(
            ReportNeglect(
                deviceCode = deviceCode,
                content = content,
                latitude = currentLocation.lat,
                longitude = currentLocation.lng,
                pinLatitude = location.latitude,
                pinLongitude = location.longitude,
                isQrcode = isQrcode,
                imageUrls = if (photoResponse.access_key.isEmpty()) {
                    emptyList()
                } else {
                    val accessKey = photoResponse.access_key
                    photoResponse.info.map { "${accessKey}/${it.filename}" }
                },
                partner = if (partner == "KAKAO") {
                    null
                } else {
                    partner
                }
            )
        )
    }
}
