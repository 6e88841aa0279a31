/*
 * Implements the AML repository on top of the charge API, where each method calls one endpoint and
 * maps its response with convert(). postCddInfo turns a UserProfile into the CDD request after
 * checking its required fields, and postEdd picks the request type and endpoint from the kind of
 * identity card supplied.
 */
package aml2

import aml.charge.AmlChargeApi
import com.kakao.t.platform_v2.aml.data.model.AmlCddPostDto
import com.kakao.t.platform_v2.aml.data.model.AmlEddPostWithDriverLicenseDto
import com.kakao.t.platform_v2.aml.data.model.AmlEddPostWithResidentCardDto
import com.kakao.t.platform_v2.aml.data.model.convert

class AmlRepositoryImpl(private val service: AmlChargeApi) :
    AmlRepository {

    /**
     * AML 인증 상태를 조회한다.
     * @return AmlAuthInfo (AML 인증 상태와 해당 상태에 적합한 메시지 데이터)
     */
    override suspend fun getAmlAuthInfo(): AmlAuthInfo {
        return service.getStatus().convert()
    }

    /**
     * AML CDD 정보를 조회한다.
     * @return CddInfo
     */
    override suspend fun getCddInfo(): CddInfo {
        return service.getCdd().convert()
    }

    /**
     * AML EDD 정보를 조회한다.
     * @return TypeCodeContainer
     */
    override suspend fun getEddInfo(): TypeCodeContainer {
        return service.getEdd().convert()
    }

    /**
     * AML CDD 정보를 전송한다.
     *
     * @param form: UserProfile
     * @return response: AmlAuthInfo (AML 인증 상태와 해당 상태에 적합한 메시지 데이터)
     */
    override suspend fun postCddInfo(form: UserProfile): AmlAuthInfo {
        // The address, its coordinates, address detail, zipcode and email are required, and
        // requireNotNull throws IllegalArgumentException before any network call if one is
        // missing; only the street address falls back to an empty string.
        val address = requireNotNull(form.address)
        val latLng = requireNotNull(address.latLng)
        val zipcode = address.zipcode
        // The free-text jobInput goes only to the field whose code equals CODE_ETC. For example,
        // jobCode "ETC" with jobCode2 "SOLE_TRADER" sends jobInput as job_type_etc_description and
        // null as business_type_etc_description, and if both codes are ETC the same text is sent
        // twice.
        val dto =
            AmlCddPostDto(
                address = address.address ?: "",
                address_detail = requireNotNull(address.addressDetail),
                lat = latLng.lat,
                lng = latLng.lng,
                zipcode = requireNotNull(zipcode),
                job_type = form.jobCode,
                job_type_etc_description = form.jobInput.takeIf { form.jobCode == AmlCode.CODE_ETC },
                business_type = form.jobCode2,
                business_type_etc_description = form.jobInput.takeIf { form.jobCode2 == AmlCode.CODE_ETC },
                email = requireNotNull(form.email)
            )

        // The converted reply becomes the AmlAuthInfo whose statusCode tells the caller the next
        // action.
        return service.postCdd(dto).convert()
    }

    /**
     * AML EDD 정보를 전송한다.
     *
     * @param info: AmlPostEddInfo (EDD 입력 데이터)
     * @return response: AmlAuthInfo (AML 인증 상태와 해당 상태에 적합한 메시지 데이터)
     */
    override suspend fun postEdd(info: AmlPostEddInfo): AmlAuthInfo {
        // The runtime type of personalIdInfo selects the endpoint. A license card adds its number
        // and type, and a resident card adds its issue date, while SSN, name, uploaded image,
        // purpose and capital source fields are sent the same way in both.
        return when (val idInfo = info.personalIdInfo) {
            is IdentityCard.LicenseCard -> {
                AmlEddPostWithDriverLicenseDto(
                    resident_registration_number = info.ssn,
                    name = info.name,
                    driver_license_number = idInfo.licenseNumber,
                    driver_license_type = idInfo.licenseType,
                    file_name = info.uploadedImageFileUrl,
                    transaction_purpose_type = info.transactionPurposeType,
                    transaction_purpose_type_etc_description = info.transactionPurposeDesc,
                    capital_source_type = info.capitalSourceType,
                    capital_source_type_etc_description = info.capitalSourceDesc
                ).let {
                    service.postEddWithDriverLicense(it).convert()
                }
            }
            is IdentityCard.ResidentCard -> {
                AmlEddPostWithResidentCardDto(
                    resident_registration_number = info.ssn,
                    name = info.name,
                    issued_date = idInfo.issueDate,
                    file_name = info.uploadedImageFileUrl,
                    transaction_purpose_type = info.transactionPurposeType,
                    transaction_purpose_type_etc_description = info.transactionPurposeDesc,
                    capital_source_type = info.capitalSourceType,
                    capital_source_type_etc_description = info.capitalSourceDesc
                ).let {
                    service.postEddWithResidentCard(it).convert()
                }
            }
        }
    }
}
