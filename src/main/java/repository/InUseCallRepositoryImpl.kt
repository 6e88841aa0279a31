/*
 * Loads the in-use calls from the remote API as domain entities.
 */
package repository

import app.rentcar.store.InUseRepository
import com.kakao.rentcar.common.domain.entity.InUseCall
import mapper3.toInUseCall
import rentcar.remote.InUseCallApi

class InUseCallRepositoryImpl(
	private val verticalApi: InUseCallApi
) : InUseRepository {
	override suspend fun getInUse(): List<InUseCall> {
		// Each item is mapped in response order, and an empty response yields an empty list.
		return verticalApi.getTelsaVia().map { it.toInUseCall() }
	}
}
