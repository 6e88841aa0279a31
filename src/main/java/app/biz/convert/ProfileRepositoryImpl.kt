/*
 * Adapts the remote business API into domain results, mostly by passing each call through and
 * converting its response. The profile is fetched once and kept in the shared holder until a
 * refresh is asked for or an email update clears it. Product-specific reads narrow that profile's
 * groups to one product code.
 */
package app.biz.convert

import app.biz2.BizGroup2
import app.biz2.BizGroupUseReason
import app.biz2.BizPayInitInfo
import app.biz2.ZenriRa
import app.biz2.MakeCallReadiness
import rentcar.biz.api.BizApi

class ProfileRepositoryImpl(
    private val bizService: BizApi,
    private val profileCache: ZenriRaHolder,
) : BizService {

    // Serves the cached profile unless a refresh is requested, otherwise fetches and caches it.
    private suspend fun loadProfile(refresh: Boolean): ZenriRa {
        // With refresh set the cache is bypassed, and the fresh result then overwrites it.
        val cached = if (refresh) null else profileCache.profile
        return cached
            ?: bizService.profileDetail().convert()
                .also { profile -> profileCache.profile = profile }
    }

    override suspend fun verifyPassword(password: String) {
        bizService.verifyPassword(password)
    }

    override suspend fun getProfile(productCode: String?, refresh: Boolean): ZenriRa {
        val profile = loadProfile(refresh)
        return if (productCode != null) {
            // Filtering happens on a copy, so the cached profile keeps every group for later calls
            // with other codes.
            profile.copy(groups = profile.getGroups(productCode))
        } else {
            profile
        }
    }

    override suspend fun getBizGroups(productCode: String, refresh: Boolean): List<BizGroup2> {
        return loadProfile(refresh).getGroups(productCode)
    }

    override suspend fun validate(groupId: String, productCode: String) {
        bizService.validate(groupId, productCode)
    }

    override suspend fun getPayInitInfo(groupId: String, productCode: String): BizPayInitInfo =
        bizService.payInitInfo(groupId, productCode).convert()

    override suspend fun getUseReason(groupId: String): BizGroupUseReason =
        bizService.useReason(groupId).convert()

    override suspend fun updateProfileEmail(email: String): String = bizService.updateProfileEmail(email).email.also {
        // The holder is cleared only after the update returns; if the call throws, the old cache
        // stays.
        profileCache.clearAll()
    }

    override suspend fun isReadyForMakingBusinessCall(
        productCode: String,
        refresh: Boolean,
    ): MakeCallReadiness {
        // Readiness is judged on the profile already narrowed to this product code.
        return getProfile(productCode, refresh).isReadyForMakeCall(productCode)
    }
}
