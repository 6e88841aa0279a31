package app.core.bike.data

import app.core.bike.repository.LocationRepository
import com.kakao.bike.model.api.Coord
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import repository2.LocationService

/**
 * The rider's position for the older bike flow, from the bike location service. The last fix
 * taken here is reused by lastOrCurrent.
 */
class LocationRepositoryImpl(private val locationService: LocationService) : LocationRepository {

    @Volatile
    private var last: Coord? = null

    override val current: Single<Coord>
        get() = rxSingle {
            val location = locationService.getCurrentLocation()
            Coord(location.lat, location.lng).also { last = it }
        }

    override val lastOrCurrent: Single<Coord>
        get() = last?.let { Single.just(it) } ?: current
}
