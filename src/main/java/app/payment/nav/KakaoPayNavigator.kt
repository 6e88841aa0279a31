/*
 * Routes screen requests from a hosting Activity. Four ScreenResult cases open a KakaoPay screen
 * built by payIntentGenerator, and CollectDebt opens a debt collection screen. Both are started
 * through ProxyActivity.startActivityForResult and come back as a Maybe. The remaining methods set
 * the Activity's result or finish it.
 */
package app.payment.nav

import android.app.Activity
import android.content.Intent
import app.config.ServerUrls
import app.norlario.getTalkInstallDialog
import app.navigation.DebtCollectContract
import app.screen.ScreenNavigator
import app.screen.ScreenResult
import app.ui.util.showSafely
import base.ui.ProxyActivity
import base.ui.startActivityForResult
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.library.payment.KakaoPayIntentGenerator.KakaoPayScreen
import timber.log.Timber
import java.io.Serializable
import java.lang.ref.WeakReference
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.rxMaybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class KakaoPayNavigator(activity: Activity,
                        private val payIntentGenerator: KakaoPayIntentGenerator,
                        private val stage: ServerUrls
) : ScreenNavigator {
    
    /**
     * Held weakly, so every method first checks for a cleared reference. getResultFrom then
     * returns Maybe.never(), and the other methods do nothing.
     */
    private val activityRef = WeakReference(activity)
    
    /**
     * Builds the intent on the io scheduler and launches it on the main thread. Emits true for
     * RESULT_OK and false for any other code. TalkNotInstalledException shows the install dialog
     * and emits false; any other error is passed on.
     */
    private fun launchKakaoPay(activity: Activity, screen: ScreenResult<Boolean>): Maybe<Boolean> {
        return rxMaybe { payIntentGenerator.createKakaoPayIntent(screen.toKakaoPayAction()) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap { intent ->
                ProxyActivity.startActivityForResult(activity, intent).map { result ->
                    result.resultCode == Activity.RESULT_OK || {
                        // This lambda runs only when the result code isn't RESULT_OK. It logs the
                        // "reason" extra, which may be null, before yielding false.
                        Timber.w("kakaopay result error: %s", result.data?.extras?.get("reason")?.toString())
                        false
                    }()
                }.toMaybe()
            }.onErrorResumeNext { e: Throwable -> if (e is KakaoPayIntentGenerator.TalkNotInstalledException) { activity.getTalkInstallDialog().showSafely(); Maybe.just(false) } else Maybe.error(e) }
    }
    
    /**
     * Any value other than the four listed, such as CollectDebt, falls back to KakaoPaySetting,
     * the same screen as CancelledResult.
     */
    private fun ScreenResult<Boolean>.toKakaoPayAction() = when (this) {
        ScreenResult.ConfirmedResult -> KakaoPayScreen.KakaoPayConnect
        ScreenResult.DismissedResult -> KakaoPayScreen.KakaoPayRegister
        ScreenResult.CompletedResult -> KakaoPayScreen.KakaoPayUnlock
        ScreenResult.CancelledResult -> KakaoPayScreen.KakaoPaySetting
        else -> KakaoPayScreen.KakaoPaySetting
    }

    override fun close() {
        activityRef.get()?.apply {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun closeWithResult(data: Serializable) {
        activityRef.get()?.apply {
            // Activity has no setResult that takes a Serializable, so this calls the navigator's
            // own setResult below. That stores data under "data" with RESULT_OK.
            setResult(data)
            finish()
        }
    }

    override fun exit() {
        activityRef.get()?.apply {
            setResult(Activity.RESULT_CANCELED)
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity, not just this one.
            finishAffinity()
        }
    }

    override fun <T : Serializable> getResultFrom(screen: ScreenResult<T>): Maybe<T> {
        Timber.d("Navigating to $screen to get searchResults")

        // Maybe.never() neither emits nor completes, so a subscriber waits with no signal.
        val activity = activityRef.get() ?: return Maybe.never()

        val result: Maybe<*> = when (screen) {
            is ScreenResult.ConfirmedResult,
            is ScreenResult.DismissedResult,
            is ScreenResult.CompletedResult,
            is ScreenResult.CancelledResult -> launchKakaoPay(activity, screen as ScreenResult<Boolean>)
            is ScreenResult.CollectDebt -> {
                val intent = DebtCollectContract().createIntent(activity, DebtCollectContract.DebtCollectExtra(screen.debt.product_code, screen.debt.call_id, screen.debt.id))
                // Non-OK results are filtered out, so the Maybe completes empty. An OK result
                // without a "data" extra errors with IllegalStateException.
                ProxyActivity.startActivityForResult(activity, intent).filter { it.resultCode == Activity.RESULT_OK }.map { (it.data?.getSerializableExtra("data") ?: throw IllegalStateException("NO DATA")) as T }.subscribeOn(AndroidSchedulers.mainThread())
            }
        }

        // The cast is unchecked. For the four KakaoPay cases the emitted value is a Boolean, so T
        // must match that.
        @Suppress("UNCHECKED_CAST")
        return (result as Maybe<T>).map {
            Timber.d("Got searchResults from $screen")
            it
        }
    }
    
    override fun setResult(data: Serializable) {
        activityRef.get()?.apply {
            setResult(Activity.RESULT_OK, Intent().putExtra("data", data))
        }
    }
}
