/*
 * Returns the state it was built with, unchanged; null stays null.
 */
package app.map.booking

import app.booking.model2.LocationState

/**
 * 渡された状態をそのまま返す suspend ラムダ。
 */
class CurrentStateLoader(private val state: LocationState?): suspend () -> LocationState? {
    override suspend fun invoke(): LocationState? = state
}
