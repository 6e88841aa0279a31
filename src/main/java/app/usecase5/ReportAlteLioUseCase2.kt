/*
 * Uploads a file as JPEG, then reports it against the trip using a content id built from the
 * upload response.
 */
package app.usecase5

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import repository2.ReportService
import java.io.File

class ReportAlteLioUseCase2(
    private val reportRepository: ReportService,
) {

    private fun File.toJpegRequestBody() = this.asRequestBody("image/jpeg".toMediaTypeOrNull())

    suspend operator fun invoke(
        tripID: String,
        file: File
    ) {
        val response = reportRepository.uploadAlteLio(
            file.toJpegRequestBody()
        )
        // The access key and filename are joined with a slash, so key k and file a.jpg give
        // k/a.jpg.
        val contentId = "${response.access_key}/${response.info.filename}"
        reportRepository.reportAlteLio(
            tripId = tripID,
            url = contentId
        )
    }
}
