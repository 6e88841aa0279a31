package app.core.bike.repository

import io.reactivex.Completable

/** The device beeps asked for from the home, counted against the beep limit. */
interface BeepRepository {
    fun clearCache(): Completable
}
