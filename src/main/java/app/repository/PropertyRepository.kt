/*
 * Turns remote property responses into domain models for the premium, reservation and wheel
 * property sets. Only the wheel properties are kept in the local cache, so the first call fills it
 * and later calls reuse it.
 */
package app.repository

import app.cache.PropertiesRepository
import app.cache.WheelPropertyCache
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.WheelProperty
import com.kakao.wheel.data.dto.api.SafeMsgDomainDto
import mapper.toPremiumProperty
import mapper.toReservationProperty
import mapper.toWheelProperty

class PropertyRepository(
    private val remoteDataSource: PropertiesRepository,
    private val localDataSource: WheelPropertyCache,
) {
    suspend fun getPremiumProperties(): PremiumProperty {
        return remoteDataSource.getPremiumProperties().toPremiumProperty()
    }

    suspend fun getProperties(): WheelProperty {
        // A non-null cached value is returned without any network call. Otherwise the fetched,
        // mapped value is stored in the cache before it is returned, so later calls skip the
        // remote source for as long as the cached value stays non-null.
        return localDataSource.cached ?: remoteDataSource.getWheelProperties().toWheelProperty().also {
            localDataSource.cached = it
        }
    }

    suspend fun getReservationProperties(): ReservationProperty {
        return remoteDataSource.getReservationProperties().toReservationProperty()
    }

    /**
     * The result is passed through unchanged.
     */
    suspend fun getSafeMsgDomain(callId: String): SafeMsgDomainDto {
        return remoteDataSource.getSafeMsgDomain(callId)
    }
}
