package app.mapper

import app.electro2.ElectroStationResp
import briterio.BriteRioStation

fun ElectroStationResp.toBriteRioStation(): BriteRioStation{
    // The server may send the literal text "null" instead of a missing value
    val image = meta_chargers?.firstOrNull()?.masking_image_url.run {
        // An empty or missing meta_chargers gives null. Of the first charger's URL, only the
        // literal text "null" is discarded.
        if(this != "null")
            return@run this
        else
            return@run null
    }

    return BriteRioStation(
        id = this.id,
        name = this.name,
        imageUrl = image
    )
}
