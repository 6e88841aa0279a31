/*
 * Fetches policies, writes them back to the cache, and returns the one with product code "SPLYT"
 * as a ServicePolicy.
 */
package servicedata

import app.core2.RoamingPolicyCache
import app.model.ServicePolicy
import com.kakao.splyt.data.model.remote.toServicePolicy

/**
 * 서비스 약관을 로딩하는 함수
 */
class ServicePolicyLoader(
    private val policyRepository: RoamingPolicyCache,
) {
    suspend operator fun invoke(): ServicePolicy? {
        // orEmpty turns a null fetch into an empty list, so an empty list is stored instead of
        // null.
        val policies = policyRepository.getPolicy().orEmpty()
        policyRepository.setPolicy(policies)
        // find takes the first match; with no match the result is null.
        return policies.find {
            it.product_code == "SPLYT"
        }?.toServicePolicy()
    }
}
