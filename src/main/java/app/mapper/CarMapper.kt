/*
 * Maps a BriteRioResp to a BriteRio, copying each named field unchanged.
 */
package app.mapper

import app.electro2.BriteRioResp
import briterio.BriteRio

fun BriteRioResp.toDomainModel(): BriteRio {

    return BriteRio(
        id = id,
        carId = carId,
        connectorType = connectorType,
        cardKey = cardKey,
        plateNumber = plateNumber
    )
}
