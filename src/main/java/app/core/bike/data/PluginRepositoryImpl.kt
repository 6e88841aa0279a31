package app.core.bike.data

import app.api6.ListLoader
import app.core.bike.repository.PluginRepository
import io.reactivex.Completable

/** Asks the host app to reload the active calls, so it sees the bike trip in use. */
class PluginRepositoryImpl(private val activeCallApi: ListLoader) : PluginRepository {
    override fun refresh(): Completable = Completable.create { emitter ->
        activeCallApi.refresh { emitter.onComplete() }
    }
}
