package app.core.bike.repository

import io.reactivex.Completable

/** Tells the host app that the bike plugin's state (its trip in use) changed. */
interface PluginRepository {
    fun refresh(): Completable
}
