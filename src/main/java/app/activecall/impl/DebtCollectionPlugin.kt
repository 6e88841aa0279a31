package app.activecall.impl

import kotlinx.coroutines.rx2.awaitSingleOrNull
import io.reactivex.Scheduler
import android.app.Activity
import android.app.Application
import app.api6.DebtCollector
import app.rx.activityLifecycleCallback
import app.screen.ScreenNavigator
import app.screen.ScreenResult
import app.util.ApplicationScope
import app.navigation.DebtCollectContract.DebtCollectResult
import com.kakao.t.plugin.VerticalPlugin
import kotlinx.coroutines.launch
import app.koin.KoinHost
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import payment4.PaymentProviders.PaymentMethod2
import app.paymentmethod.repository.DebtRepository
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

class DebtCollectionPlugin(
    private val verticalPlugin: VerticalPlugin,
    private val application: Application,
    private val mainScheduler: Scheduler,
    private val debtRepository: DebtRepository
) : DebtCollector, KoinHost {
    /**
     * Used as the product code whenever the caller does not pass one, so collectDebt(callId, ...),
     * collectDebts(...) and hasDebts all query the repository under this plugin's id.
     */
    private val pluginId: String = verticalPlugin.id
    /**
     * Kept weakly and compared by identity in onDestroyed, so only the destruction of the activity
     * that was attached last clears the navigator.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Null before the first resume and after the attached activity is destroyed; while null,
     * showKakaoPay and both collect paths return without calling any callback.
     */
    private var resolver: ScreenNavigator? = null

    init {
        // Resolves a navigator bound to whichever activity was resumed last.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallback {
            onResumed { activity ->
                attachActivity(activity)
            }
            onDestroyed { activity ->
                if (activityRef?.get() === activity) {
                    resolver = null
                    activityRef = null
                }
            }
        })
    }

    private fun attachActivity(activity: Activity) {
        // Each resume gets a new navigator for that activity; both are dropped when that activity
        // is destroyed.
        resolver = get<ScreenNavigator> { parametersOf(activity) }
        activityRef = WeakReference(activity)
    }

    /**
     * The activity is ignored: the navigator always comes from the lifecycle callbacks, and the
     * same instance is returned.
     */
    override fun bind(activity: Activity): DebtCollector {
        return this
    }

    override fun collectDebt(
        callId: String,
        onSuccess: (PaymentMethod2) -> Unit,
        onFailure: () -> Unit
    ) {
        // Callers see only onSuccess or onFailure, and only when the overload below calls back. No
        // navigator, no debt for the call, or an empty screen result means neither callback runs.
        collectDebt(pluginId, callId) { result ->
            when (result) {
                is DebtCollectResult.Success -> onSuccess(result.method)
                DebtCollectResult.DebtCollectEmpty -> onFailure()
            }
        }
    }

    override fun collectDebts(
        onSuccess: (PaymentMethod2) -> Unit,
        onFailure: () -> Unit
    ) {
        collectDebts(pluginId) { result ->
            when (result) {
                is DebtCollectResult.Success -> onSuccess(result.method)
                DebtCollectResult.DebtCollectEmpty -> onFailure()
            }
        }
    }

    override fun hasDebts(onSuccess: (Boolean) -> Unit, onFailure: () -> Unit) {
        ApplicationScope.launch {
            try {
                // True for a non-empty list. Cancellation is rethrown below so it ends the
                // coroutine instead of being reported as onFailure.
                onSuccess(debtRepository.list(pluginId).isNotEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                onFailure()
            }
        }
    }

    override fun showKakaoPay(
        setting: Boolean,
        connect: Boolean,
        register: Boolean,
        unlock: Boolean,
        onComplete: (Boolean) -> Unit
    ) {
        // The first true flag wins. For example, setting=true with connect=true requests
        // CancelledResult, and all flags false also requests CancelledResult.
        when {
            setting -> resolver?.getResultFrom(ScreenResult.CancelledResult)
            connect -> resolver?.getResultFrom(ScreenResult.ConfirmedResult)
            register -> resolver?.getResultFrom(ScreenResult.DismissedResult)
            unlock -> resolver?.getResultFrom(ScreenResult.CompletedResult)
            else -> resolver?.getResultFrom(ScreenResult.CancelledResult)
        }?.subscribe(
            { cache -> onComplete(cache) },
            { onComplete(false) },
            { onComplete(false) },
        )
    }

    override fun collectDebt(
        productCode: String,
        callId: String,
        callback: (DebtCollectResult) -> Unit
    ) {
        // Copied into a local so that clearing the field on destroy does not affect a call already
        // in flight.
        val resolver = resolver ?: return
        ApplicationScope.launch {
            val cached = try {
                // An unknown callId, or a screen that completes empty, ends the coroutine with no
                // callback at all.
                val debt = debtRepository.getByCallId(productCode, callId) ?: return@launch
                Result.success(
                    resolver.getResultFrom(ScreenResult.CollectDebt(debt))
                        .observeOn(mainScheduler)
                        .awaitSingleOrNull()
                        ?: return@launch
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any non-cancellation error becomes a failure, which getOrDefault turns into
                // DebtCollectEmpty for the callback.
                Result.failure(e)
            }.getOrDefault(DebtCollectResult.DebtCollectEmpty)
            callback(cached)
        }
    }

    override fun collectDebts(
        productCode: String,
        callback: (DebtCollectResult) -> Unit
    ) {
        val resolver = resolver ?: return
        ApplicationScope.launch {
            try {
                val debts = debtRepository.list(productCode)
                // An empty list returns silently, while a repository error below is reported as
                // DebtCollectEmpty.
                if (debts.isEmpty()) return@launch
                // The debts are shown one after another, each await suspending before the next
                // starts. Empty results are dropped by listOfNotNull.
                val result = debts
                    .flatMap { debt ->
                        listOfNotNull(
                            resolver.getResultFrom(ScreenResult.CollectDebt(debt)).awaitSingleOrNull()
                        )
                    }
                    .let { caches ->
                        // A single failed debt fails the whole collection; otherwise the last method is reported.
                        when {
                            // Results [Success(A), Empty, Success(C)] give Empty, and [Success(A),
                            // Success(B)] give Success(B). If every screen completed empty, caches
                            // is empty and last() throws, which the catch below reports as
                            // DebtCollectEmpty.
                            caches.any { it is DebtCollectResult.DebtCollectEmpty } -> DebtCollectResult.DebtCollectEmpty
                            else -> DebtCollectResult.Success(
                                (caches.last() as DebtCollectResult.Success).method
                            )
                        }
                    }
                callback(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                // Reached on any non-cancellation error, including a failed repository lookup.
                callback(DebtCollectResult.DebtCollectEmpty)
            }
        }
    }
}
