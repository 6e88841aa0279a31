package app.core.bike.data

import app.core.bike.repository.GuideRepository
import app.settings2.GuidePreferences
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

/** The riding guides of the older bike flow, kept in the bike guide preferences. */
class GuideRepositoryImpl(private val guidePreferences: GuidePreferences) : GuideRepository {
    override fun setRidingFirstAlertTrue(): Completable = rxCompletable {
        guidePreferences.setShowingRidingMapGuide(true)
    }
}
