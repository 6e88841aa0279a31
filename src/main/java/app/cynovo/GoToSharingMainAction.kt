/*
 * Dispatcher action whose fields are all optional: a starting LatLng, a sharing Station in
 * fenteVia, and the referrer scheme.
 */
package app.cynovo

import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.rental.presentation.screendispatcher.DispatcherAction
import com.kakao.t.library.core.model.LatLng

data class GoToSharingMainAction(
    val initLatLng: LatLng? = null,
    val fenteVia: Station? = null,
    override val referrerAppScheme: String? = null
) : DispatcherAction
