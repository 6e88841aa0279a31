/*
 * Serves point-payment information through a Retrofit API that is created lazily on first use.
 * Enablement lookups find the product policy whose code matches, using a policy list fetched once
 * and reused for the life of this instance. User info joins the remote user record with that
 * resolved enablement status.
 */
package app.payment.data

import app.paymentmethod.repository.UserInfoService
import com.kakao.t.library.payment.data.model.remote.toProductPolicy
import com.kakao.t.library.payment.data.model.remote.toTPointSimpleModel
import com.kakao.t.library.payment.data.model.remote.toTPointUser
import payment.api.TPointApi
import payment4.TPointUser
import payment4.ProductPolicy
import payment4.TPointSimpleModel
import payment4.UseStatus
import retrofit2.Retrofit

class TPointRepositoryImpl(retrofit: Retrofit): UserInfoService {
    private val serviceLazy = lazy { retrofit.create(TPointApi::class.java) }

    private fun getService(): TPointApi {
        return serviceLazy.value
    }

    // Policies are loaded once and reused for later lookups.
    private var cachedPolicies: List<ProductPolicy>? = null
    /**
     * A cached list is returned without a network call; an empty server list is non-null, so it is
     * cached as well.
     */
    private suspend fun fetchPolicies(): List<ProductPolicy> {
        return cachedPolicies ?: getService()
            .getPolicy().map { it.toProductPolicy() }
            .also { cachedPolicies = it }
    }

    override suspend fun getPaymentEnableStatusInProduct(productCode: String): Map<String, UseStatus> {
        // An unknown product code gives an empty map; duplicate payment names keep the last
        // entry's status.
        return fetchPolicies().firstOrNull { it.code == productCode }?.payments?.associate { it.name to it.useStatus }
            .orEmpty()
    }

    override suspend fun getPointEnabledStatus(productCode: String, paymentType: String?): UseStatus {
        return fetchPolicies().firstOrNull { it.code == productCode }?.let {
            // An unmatched or null paymentType falls back to the policy's own status; an unknown
            // product gives DISABLED.
            paymentType?.let { type -> it.payments.find { payment -> payment.name == type }?.useStatus } ?: it.useStatus
        } ?: UseStatus.DISABLED
    }

    override suspend fun getSimpleUserInfo(): TPointSimpleModel {
        return getService().userSimple().toTPointSimpleModel()
    }

    override suspend fun getUserInfo(productCode: String, payType: String?): TPointUser {
        // The user request runs first, then the status lookup, which may itself fetch the
        // policies.
        return getService().user(productCode).toTPointUser(getPointEnabledStatus(productCode, payType))
    }

}
