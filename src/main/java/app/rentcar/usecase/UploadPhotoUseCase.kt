/*
 * Uploads one photo to a URL the caller supplies, as a two-part multipart request, and converts
 * the response to Tenth.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.domain.entity.Tenth
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import rental.data.api.PhotoUploadApi

class UploadPhotoUseCase(
    private val photoApi: PhotoUploadApi,
) {

    suspend operator fun invoke(
        uploadUrl: String,
        photoFileName: String,
        photoByteArray: ByteArray,
    ): Tenth {
        // The type field comes first and the file second. The file part always declares
        // image/jpeg, whatever format the bytes are in.
        val parts = listOf(
            MultipartBody.Part.createFormData(
                "type",
                null,
                "image".toRequestBody(
                    "multipart/form-data".toMediaType()
                )
            ),
            MultipartBody.Part.createFormData(
                "file",
                photoFileName,
                photoByteArray.toRequestBody(
                    "image/jpeg".toMediaType()
                )
            )
        )

        // The !! throws NullPointerException if the API returns null, so callers get an exception
        // instead of a null result.
        return photoApi.uploadPhoto(
            url = uploadUrl,
            parts = parts,
        )!!.toTenth()
    }
}
