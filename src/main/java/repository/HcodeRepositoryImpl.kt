/*
 * Resolves an Hcode for a coordinate through the remote API.
 */
package repository

import app.rentcar.store.HcodeRepository
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.t.library.core.model.LatLng
import mapper3.toHcode
import rentcar.remote.HcodeApi

class HcodeRepositoryImpl(
	private val localApi: HcodeApi
) : HcodeRepository {
	override suspend fun getHcode(
		latLng: LatLng
	): Hcode {
		// Only the first result is used, and an empty response makes first() throw
		// NoSuchElementException.
		return localApi.getHcodes(latLng.toString()).first().toHcode()
	}
}
