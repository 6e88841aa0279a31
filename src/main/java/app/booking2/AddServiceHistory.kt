/*
 * Builds a service-history entry for a drop-off place and stores it. The invoke call fetches two
 * text resources, builds a deep-link query from the place's name, address, coordinates, id and
 * type, and passes it all to ServiceHistory along with a time two days from now. It then adds the
 * entry to the repository.
 */
package app.booking2

import app.model.Place2
import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import app.util.StringProvider
import java.net.URLEncoder
import java.time.ZonedDateTime
import resources.StringResources

class AddServiceHistory(
    private val serviceHistoryRepository: ServiceHistoryRepository,
    private val resourceProvider: StringProvider
) {
    /**
     * Uses UTF-8 form encoding, so a space becomes '+'; for example, "Main St" is sent as Main+St.
     */
    private fun urlEncode(value: String): String {
        return URLEncoder.encode(value, Charsets.UTF_8.name())
    }

    suspend operator fun invoke(dropOffPlace: Place2) {
        val desc = resourceProvider.getString(StringResources.splyt_recent_service_msg_2)

        val deeplinkBuilder = StringBuilder("exampleapp://ride/set?")
            .append("&dest_name=" + urlEncode(dropOffPlace.name))
            .append("&dest_address=" + (dropOffPlace.address?.run { urlEncode(this) } ?: throw IllegalStateException()))
            .append("&dest_lat=" + dropOffPlace.point.latitude)
            .append("&dest_lng=" + dropOffPlace.point.longitude)
            .append("&dest_id=" + dropOffPlace.placeId)
            .append("&dest_place_type=" + dropOffPlace.placeType)
            .append("&ref=explore_history")


        val history = ServiceHistory(
            dropOffPlace.placeId,
            "SPLYT",
            resourceProvider.getString(StringResources.splyt_recent_service_msg_1) + " " +
                    ServiceHistory.ServiceHistoryDecoration.ARROW_RIGHT.value + " " +
                    dropOffPlace.name,
            desc,
            deeplinkBuilder.toString(),
            ZonedDateTime.now().plusDays(2),
        )

        serviceHistoryRepository.add(history)
    }
}
