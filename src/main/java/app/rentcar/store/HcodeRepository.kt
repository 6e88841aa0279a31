/*
 * Looks up the Hcode for a LatLng coordinate in one suspending call.
 */
package app.rentcar.store

import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.t.library.core.model.LatLng

interface HcodeRepository {
    suspend fun getHcode(latLng: LatLng): Hcode
}
