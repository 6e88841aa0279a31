/*
 * Serves agreement data for two service interfaces by passing each call to one of two remote APIs.
 * Agreeing, user, business and showing-at lists go to AgreementApi, while records, optional
 * agreements, policies and withdrawal go to AgreementRecordApi. The calls hold no state, and only
 * getAgreementRecord reshapes its response, through AgreementRecordMapper.
 */
package app.agreement3

import app.agreement.AgreementService
import app.api.user.AgreementApi
import app.api.user.AgreementRecordApi
import app.home.promo.AgreementRecordContainer
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfo
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode

class AgreementRepositoryImpl(
    private val agreementService: AgreementApi,
    private val extraService: AgreementRecordApi,
) : AgreementService, app.facade.AgreementService {

    override suspend fun agree(codes: List<String>): List<AgreementInfoWithCode> {
        return agreementService.agree(codes)
    }

    override suspend fun getAgreementRecord(showingAt: String): AgreementRecordContainer {
        // The with block only brings the mapper into scope, and records flagged agreed but lacking
        // a state come back as NotAgreed.
        return with(AgreementRecordMapper) { toAgreementRecordList(extraService.getAgreementRecord(showingAt)) }
    }

    override suspend fun getBizAgreements(): List<Agreement> {
        // Business agreements reuse the user-agreement endpoint with a fixed product code.
        return agreementService.userAgreements("BUSINESS")
    }

    override suspend fun getOptionalUserAgreements(): List<Agreement> {
        return extraService.optionalUserAgreements()
    }

    override suspend fun getPolicies(): List<Agreement> {
        return extraService.policies()
    }

    override suspend fun getUserAgreements(productCode: String?): List<Agreement> {
        return agreementService.userAgreements(productCode)
    }

    override suspend fun getUserAgreementsShowingAt(showingAt: String): List<Agreement> {
        return agreementService.userAgreementsShowingAt(showingAt)
    }

    override suspend fun withdrawAgreement(code: String): AgreementInfo {
        return extraService.withdraw(code)
    }
}
