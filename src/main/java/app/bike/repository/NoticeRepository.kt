/*
 * Fetches the notice for a place from BikeApi, passing the domain Location's latitude and
 * longitude as separate arguments.
 */
package app.bike.repository

import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.NoticeVO
import com.brisavik.newbike.domain.model.Location
import repository2.NoticeService

class NoticeRepository(
    private val bikeService: BikeApi
) : NoticeService {

    override suspend fun getNotice(location: Location): NoticeVO {
        return bikeService.getNotice(location.latitude, location.longitude)
    }

}
