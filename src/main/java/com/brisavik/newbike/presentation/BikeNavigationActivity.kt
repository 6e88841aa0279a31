/*
 * Routes the user from a launch intent to the screen that matches their current trip state, then
 * closes itself. On creation it records an analytics event when the intent names one of two
 * push-message origins. In a lifecycle coroutine it then fetches the trip named by the intent, if
 * there is one, and asks for the current status. Riding, canceled and completed trips open the
 * riding screen above home, verifying and system-failure states open home alone, and a failed
 * status lookup opens bike home above home. The companion builds the intent whose extras onCreate
 * reads.
 */
package com.brisavik.newbike.presentation

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import com.brisavik.newbike.vertical.BikeKoinComponent
import java.util.concurrent.CancellationException
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import app.navigation.Navigation
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber
import usecase.TripFetcher
import usecase.TripStatusUseCase

class BikeNavigationActivity : BikeBaseActivity(), BikeKoinComponent {

    /**
     * Resolved from the Koin scope on first access, which happens inside the coroutine rather than
     * at construction.
     */
    private val statusUseCase: TripStatusUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<TripStatusUseCase>(TripStatusUseCase::class, null, null)
    }
    private val tripUseCase: TripFetcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<TripFetcher>(TripFetcher::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the two companion constants record an event; any other or missing value records
        // nothing.
        intent.getStringExtra("extra_from")?.let {
            when (it) {
                FROM_PENALTY_COMPLETE_PUSH_MESSAGE -> EventTracker.pushMessageCompleteInNotServiceArea()
                FROM_WARNING_PENALTY_PUSH_MESSAGE -> EventTracker.pushMessageOutOfServiceArea()
            }
        }
        val e = Timber.Forest
        lifecycleScope.launch {
            try {
                // The trip fetch runs before the status lookup. If it throws, the status step and
                // its finish() are skipped and the outer catch only logs the failure.
                intent.getStringExtra("extra_trip_id")?.let {
                    tripUseCase(it)
                }
                // 현재 이용 상태에 맞는 화면으로 이동한 뒤 이 화면은 항상 종료
                try {
                    val trip = statusUseCase()
                    // Any other status starts no activity, but the finally block still closes this
                    // screen.
                    when (trip.status) {
                        Trip.Status.RIDING,
                        Trip.Status.CANCELED,
                        Trip.Status.COMPLETED -> TaskStackBuilder.create(baseContext)
                            .addNextIntent(Navigation.home(applicationContext))
                            .addNextIntentWithParentStack(BikeRidingActivity.getIntent(baseContext, trip.id))
                            .startActivities()
                        Trip.Status.VERIFYING,
                        Trip.Status.SYSTEMFAIL -> TaskStackBuilder.create(baseContext)
                            .addNextIntent(Navigation.home(applicationContext))
                            .startActivities()
                        else -> {}
                    }
                } catch (cancellation: CancellationException) {
                    // Rethrown so coroutine cancellation is not treated as a lookup failure and
                    // does not start the bike-home fallback.
                    throw cancellation
                } catch (failure: Throwable) {
                    // 상태 조회 실패 시 자전거 홈으로 이동
                    TaskStackBuilder.create(baseContext)
                        .addNextIntent(Navigation.home(applicationContext))
                        .addNextIntentWithParentStack(BikeHomeActivity.getIntent(baseContext))
                        .startActivities()
                } finally {
                    // Runs after every outcome of the status step, including cancellation, so this
                    // screen never stays open past it.
                    finish()
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (failure: Throwable) {
                e.w(failure)
            }
        }
    }

    companion object {
        /**
         * A null tripId or from stores a null extra, so onCreate skips the fetch or the event.
         * NEW_TASK allows starting from a non-activity context.
         */
        fun getIntent(context: Context, tripId: String?, from: String? = null): Intent =
            Intent(context, BikeNavigationActivity::class.java)
                .putExtra("extra_trip_id", tripId)
                .putExtra("extra_from", from)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * Matched against the extra_from value in onCreate to choose the analytics event.
         */
        const val FROM_PENALTY_COMPLETE_PUSH_MESSAGE = "from_penalty_complete_push_message"
        const val FROM_WARNING_PENALTY_PUSH_MESSAGE = "from_warning_penalty_push_message"
    }
}
