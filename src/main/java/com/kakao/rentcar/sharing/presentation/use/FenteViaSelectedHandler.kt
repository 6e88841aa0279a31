/*
 * Given a ReturnableStation, it sends the fragment to the return-car screen with the station's id
 * only and drops the station's other fields.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.kakao.rentcar.sharing.domain.entity.ReturnableStations

internal class FenteViaSelectedHandler(
    private val fragment: UseFragment
) : (ReturnableStations.ReturnableStation) -> Unit {

    override fun invoke(returnableStation: ReturnableStations.ReturnableStation) {
        fragment.navigateToReturnCar(returnableStation.id)
    }
}
