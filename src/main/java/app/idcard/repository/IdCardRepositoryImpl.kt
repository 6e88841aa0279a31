/*
 * Adapts a remote ID-card service to the LicenseVerificationApi interface by turning service DTOs
 * into domain cards and domain arguments into request DTOs. Reads pass straight through one
 * service call and a mapper. Image uploads take two steps: the service first hands out upload
 * slots, each with a URL and a file name, and then each file is posted as multipart to its slot's
 * URL. After that, only the slot's file name is returned or sent on to later calls. The face-match
 * flow needs every upload to finish before the match request is sent.
 */
package app.idcard.repository

import android.content.Context
import android.net.Uri
import app.idcard.DisabilityCard
import app.idcard.DriverLicense
import app.idcard.DriverLicenseUpdateResult
import app.idcard.LicenseStatus
import app.idcard.NationalMeritCard
import app.idcard.UserIdCard
import app.net.LicenseVerificationApi
import app.util.ContentUriRequestBody
import com.kakao.t.library.idcard.data.model.DisabilityCardDto
import com.kakao.t.library.idcard.data.model.DriverLicenseDto
import com.kakao.t.library.idcard.data.model.DriverLicenseUpdateDto
import com.kakao.t.library.idcard.data.model.FaceMatchInputDto
import com.kakao.t.library.idcard.data.model.NationalMeritCardDto
import com.kakao.t.library.idcard.data.model.UploadUrlDto
import com.kakao.t.library.idcard.data.model.UserIdCardDto
import okhttp3.MultipartBody
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class IdCardRepositoryImpl(
    private val idCardService: DriverLicenseApi,
    private val context: Context,
) : LicenseVerificationApi {

    override suspend fun getDriverLicense(): DriverLicense {
        val dto = idCardService.getDriverLicense()
        return mapDriverLicense(dto)
    }

    override suspend fun getIdCard(): UserIdCard {
        val dto = idCardService.getUserIdCard()
        return mapUserIdCard(dto)
    }

    override suspend fun updateDriverLicense(
        productCode: String,
        licenseNumber: String,
        licenseTypes: List<String>,
        name: String,
        birthday: String,
        faceImageUrl: String?,
    ): DriverLicenseUpdateResult {
        // The domain birthday travels as resident_registration_number_prefix, the same field
        // mapDriverLicense reads back into birthday.
        val request = DriverLicenseUpdateDto(
            product_code = productCode,
            license_number = licenseNumber,
            license_types = licenseTypes,
            name = name,
            resident_registration_number_prefix = birthday,
            face_img_file_name = faceImageUrl,
        )
        val result = idCardService.updateDriverLicense(request)
        return DriverLicenseUpdateResult(result.valid, result.status, result.error_message)
    }

    /**
     * Returns the server-assigned file name from the slot, not the local path or the upload URL.
     */
    override suspend fun uploadLicenseImage(localFilePath: String): String {
        val uploadUrl = idCardService.getLicenceImageUploadUrl()
        uploadLicenseFile(File(localFilePath), uploadUrl)
        return uploadUrl.file_name
    }

    override suspend fun fetchMatchResult(
        productCode: String,
        livenessFiles: List<File>,
        faceFile: File,
    ) {
        // Asks for one slot per liveness file plus one for the face, so three liveness files
        // request four slots.
        val uploadUrls = idCardService.getLicenceImageUploadUrls(
            livenessFiles.size + 1,
            true,
        )
        // The first URL is for the face image, the rest are for the liveness files.
        val faceUploadUrl = uploadUrls.first()
        // Liveness file i uses slot i + 1, which relies on the service returning at least
        // livenessFiles.size + 1 slots.
        val livenessUploadUrls = uploadUrls.drop(1)
        // coroutineScope returns only after every upload finishes. If any upload throws, its
        // siblings are cancelled and the error propagates, so the match request below is never
        // sent.
        coroutineScope {
            val livenessJobs = livenessFiles.mapIndexed { index, file ->
                async { uploadLicenseFile(file, livenessUploadUrls[index]) }
            }
            val faceUploadJob = async { uploadLicenseFile(faceFile, faceUploadUrl) }
            (livenessJobs + faceUploadJob).awaitAll()
        }
        // Liveness file names follow the same order as livenessFiles, because they come from the
        // same slot list.
        idCardService.getFaceMatchResult(
            FaceMatchInputDto(
                productCode,
                livenessUploadUrls.map { it.file_name },
                faceUploadUrl.file_name,
            )
        )
    }

    private suspend fun uploadLicenseFile(file: File, uploadUrl: UploadUrlDto) {
        val absoluteUrl = uploadUrl.upload_url
        val resolver = context.contentResolver
        val uri = Uri.fromFile(file)
        val typeBody = MultipartBody.Part.createFormData("type", "file")
        val fileBody = MultipartBody.Part.createFormData(
            "file",
            uploadUrl.file_name,
            ContentUriRequestBody(resolver, uri)
        )
        idCardService.uploadLicenseFile(absoluteUrl, listOf(typeBody, fileBody))
    }

    /**
     * Each card is optional on its own, so a missing DTO section becomes null in UserIdCard
     * instead of failing the whole mapping.
     */
    private fun mapUserIdCard(dto: UserIdCardDto): UserIdCard {
        return UserIdCard(
            driverLicense = dto.driver_license_card?.let(::mapDriverLicense),
            nationalMeritCard = dto.national_merit_card?.let(::mapNationalMeritCard),
            disabilityCard = dto.disability_card?.let(::mapDisabilityCard),
        )
    }

    /**
     * Null text fields become empty strings and a missing valid flag becomes false. Status is
     * matched to a LicenseStatus entry by name, ignoring case, and an absent or unrecognised name
     * gives null rather than throwing.
     */
    private fun mapDriverLicense(dto: DriverLicenseDto): DriverLicense {
        return DriverLicense(
            productCode = dto.product_code,
            name = dto.name.orEmpty(),
            licenseNumber = dto.license_number.orEmpty(),
            licenseType = dto.license_types.orEmpty(),
            birthday = dto.resident_registration_number_prefix.orEmpty(),
            valid = dto.valid ?: false,
            status = dto.status?.let { statusName ->
                LicenseStatus.entries.firstOrNull { it.name.equals(statusName, ignoreCase = true) }
            },
            faceImgFileUrl = dto.face_img_file_url,
        )
    }

    /**
     * A direct field-for-field copy with no defaults applied.
     */
    private fun mapNationalMeritCard(dto: NationalMeritCardDto): NationalMeritCard {
        return NationalMeritCard(
            birthday = dto.birthday,
            name = dto.name,
            grade = dto.grade,
            type = dto.type,
        )
    }

    /**
     * A direct copy, like mapNationalMeritCard, with no null handling.
     */
    private fun mapDisabilityCard(dto: DisabilityCardDto): DisabilityCard {
        return DisabilityCard(
            name = dto.name,
            grade = dto.grade,
            birthday = dto.birthday,
        )
    }
}
