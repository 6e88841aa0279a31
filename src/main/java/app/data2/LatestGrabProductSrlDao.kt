/*
 * Declares suspend operations to read, append and prune LatestGrabProductSrlEntity records, with
 * reads and pruning scoped by country code.
 */
package app.data2

import com.kakao.splyt.data.model.local.LatestGrabProductSrlEntity

interface LatestGrabProductSrlDao {
    suspend fun getLatestGrabProductSrlList(countryCode: String): List<LatestGrabProductSrlEntity>

    suspend fun addLatestGrabProductSrl(vararg data: LatestGrabProductSrlEntity)

    suspend fun deleteOldData(countryCode: String)
}
