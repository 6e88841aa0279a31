package app.core.bike.repository

import io.reactivex.Completable

/** Which riding guides are still to show. */
interface GuideRepository {
    /** The riding screen shows its first-time alert on the next trip. */
    fun setRidingFirstAlertTrue(): Completable
}
