package app.usecase6

import com.google.android.gms.maps.model.LatLng

/**
 * Logs the place the map first settled on (its name and formatted address) through
 * [InitialLocationLogger], which sends it only while the network country is Guam. The place has no
 * id here; a blank name falls back to the formatted address.
 */
class SendInitialLocationLogUseCase(
    private val initialLocationLogger: InitialLocationLogger,
) {
    suspend operator fun invoke(latLng: LatLng, name: String, formattedAddress: String) {
        initialLocationLogger(
            latLng = latLng,
            placeId = null,
            placeName = name.ifBlank { formattedAddress }.ifBlank { null },
        )
    }
}
