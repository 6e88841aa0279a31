/*
 * Fetches the list of InUseCall entries in one suspending call.
 */
package app.rentcar.store

import com.kakao.rentcar.common.domain.entity.InUseCall

interface InUseRepository {
    suspend fun getInUse(): List<InUseCall>
}
