package service

import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.t.library.core.model.LatLng

/**
 * Resolves the hcode (administrative area) of a coordinate for the older car selection screen's
 * logging. A coordinate is resolved only when an hcode was recorded for it with [remember]; an
 * unknown one gives null, and the screen then logs its default properties.
 */
class ThirdService {

    operator fun invoke(latLng: LatLng): Hcode? = known[latLng]

    fun remember(latLng: LatLng, hcode: Hcode) {
        known[latLng] = hcode
    }

    private companion object {
        val known = mutableMapOf<LatLng, Hcode>()
    }
}
