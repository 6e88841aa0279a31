/*
 * Declares suspending calls that fetch user, business and screen-scoped agreement lists and submit
 * agreed codes, plus default checks that call those fetches.
 */
package app.agreement

import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode

interface AgreementService {
    suspend fun getUserAgreements(productCode: String? = null): List<Agreement>
    suspend fun getBizAgreements(): List<Agreement>
    suspend fun agree(codes: List<String>): List<AgreementInfoWithCode>
    suspend fun getUserAgreementsShowingAt(showingAt: String): List<Agreement>

    /**
     * Returns true only when the business fetch yields an empty list; any returned agreement makes
     * it false.
     */
    suspend fun isBizAgreementAgreed(): Boolean = getBizAgreements().isEmpty()

    /**
     * Same empty-list rule, applied to the user agreements fetched for one product code.
     */
    suspend fun isProductAgreementAgreed(productCode: String): Boolean =
        getUserAgreements(productCode).isEmpty()

    companion object {
        const val PRODUCT_CODE_FOR_BUSINESS = "BUSINESS"
    }
}
