package app.core.bike.data

import app.core.bike.repository.BeepRepository
import io.reactivex.Completable
import repository2.BeepService

/** Clears the beep state the bike beep service keeps, once a trip has started. */
class BeepRepositoryImpl(private val beepService: BeepService) : BeepRepository {
    override fun clearCache(): Completable = Completable.fromAction { beepService.clearCache() }
}
