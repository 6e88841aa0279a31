package app.core.bike.repository

import com.kakao.bike.model.api.Coord
import io.reactivex.Single

/** The rider's position: the last known one when there is one, or a fresh fix. */
interface LocationRepository {
    val lastOrCurrent: Single<Coord>
    val current: Single<Coord>
}
