/*
 * Uploads one local photo file as a multipart request and returns the path part of the uploaded
 * image's URL.
 */
package usecase

import android.net.Uri
import androidx.core.net.toFile
import app.sharing.api.PhotoUploadApi
import com.kakao.rentcar.sharing.data.entity.mapper.toTenth
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadPhotoUseCase(
    private val photoApi: PhotoUploadApi
) {

    suspend operator fun invoke(
        photoFileUri: Uri,
        uploadUrl: String
    ): String {
        // toFile accepts only file-scheme URIs and throws for any other scheme, such as content
        // URIs.
        val file = photoFileUri.toFile()
        val type = "image".toRequestBody("multipart/form-data".toMediaType())
        val typePart = MultipartBody.Part.createFormData(
            "type",
            null,
            type
        )
        // Always labelled image/jpeg and sent under the field name file with the file's own name,
        // whatever its real format.
        val fileBody = file.asRequestBody("image/jpeg".toMediaType())
        val filePart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            fileBody
        )

        val response = photoApi.uploadPhotos(
            uploadUrl,
            listOf(
                typePart, filePart
            )
        )

        return response.toTenth().url.path
    }
}
