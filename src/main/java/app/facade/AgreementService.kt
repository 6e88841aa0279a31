package app.facade

import app.home.promo.AgreementRecordContainer
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfo

/**
 * 약관을 조회/철회하는 인터페이스입니다.
 */
interface AgreementService {

    /**
     * 동의 레코드 조회
     * @param showingAt 동의 레코드를 조회할 노출 위치 값
     */
    suspend fun getAgreementRecord(showingAt: String): AgreementRecordContainer

    /**
     * 선택 동의 항목 목록 조회
     */
    suspend fun getOptionalUserAgreements(): List<Agreement>

    suspend fun getPolicies(): List<Agreement>

    /**
     * Withdraws the agreement with the given code and returns its AgreementInfo.
     */
    suspend fun withdrawAgreement(code: String): AgreementInfo
}
