/*
 * Suspend calls the screens use to read and change the business profile and its groups, mostly
 * keyed by a product code and a group ID. Calls that take refresh default it to false, and
 * getProfile also accepts a null product code.
 */
package app.biz.convert

import app.biz2.BizGroup2
import app.biz2.BizGroupUseReason
import app.biz2.BizPayInitInfo
import app.biz2.MakeCallReadiness
import app.biz2.ZenriRa

/** The business profile and its groups, as the screens ask for them. */
interface BizService {
    suspend fun verifyPassword(password: String)

    suspend fun getProfile(productCode: String? = null, refresh: Boolean = false): ZenriRa

    suspend fun getBizGroups(productCode: String, refresh: Boolean = false): List<BizGroup2>

    suspend fun validate(groupId: String, productCode: String)

    suspend fun getPayInitInfo(groupId: String, productCode: String): BizPayInitInfo

    suspend fun getUseReason(groupId: String): BizGroupUseReason

    suspend fun updateProfileEmail(email: String): String

    suspend fun isReadyForMakingBusinessCall(productCode: String, refresh: Boolean = false): MakeCallReadiness
}
