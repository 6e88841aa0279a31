/*
 * Returns a copy of the given Fare with isNeedContact set to the given flag, all else kept.
 */
package app.map.booking

import app.booking.model2.LocationState

/**
 * FareStateのフラグを切り替えて新しい状態を生成。
 */
class CopyWithFlagLoader(
    private val fareState: LocationState.Fare,
    private val contact: Boolean
) : suspend () -> LocationState.Fare {
    override suspend fun invoke(): LocationState.Fare {
        return fareState.copy(isNeedContact = contact)
    }
}
