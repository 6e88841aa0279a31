/*
 * Base activity that logs each lifecycle step and collects RxJava 3 and RxJava 2 subscriptions.
 * When the activity is destroyed it releases them, along with the progress dialog if one was
 * created. In onCreate it first checks essential permissions; if they are missing, it routes to
 * the permission request and finishes. It then asks the restart policy whether the app must
 * restart. Koin-backed dependencies load lazily on first read. It also offers a 500 ms double-tap
 * guard, and it forwards location-resolution errors to a launcher whose outcome arrives in
 * onLocationResolutionResult.
 */
package base.ui

import analytics2.AnalyticsAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.identity.IntentFactory
import app.listdialog.registerForLocationResolutionResult
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set by checkDoubleTab and cleared by a callback posted 500 ms later.
     */
    private var doubleTabLocked = false
    private var restartSkipped = false

    private val disposables = CompositeDisposable()
    private val disposables2 = io.reactivex.disposables.CompositeDisposable()
    /**
     * Resolved from Koin on first read; onCreate skips that read when skipRestartCheck returns
     * true.
     */
    private val restartPolicy by lazy(RestartPolicyProvider)
    private val essentialsRequired: Boolean = true
    private val permissionGate by lazy(PermissionGateProvider)
    /**
     * Kept as a Lazy so onDestroy can test isInitialized and avoid building a dialog just to
     * dismiss it.
     */
    private val progressDialogLazy: Lazy<Dialog> = lazy { progressDialog(this) }

    /**
     * The result code becomes a flag: RESULT_OK gives true, any other code gives false.
     */
    private val locationResolver = registerForLocationResolutionResult {
        onLocationResolutionResult(it.resultCode == Activity.RESULT_OK)
    }

    /**
     * Subclasses return true to skip the restart-policy check in onCreate.
     */
    protected open fun skipRestartCheck(): Boolean = restartSkipped
    /**
     * Returning false skips the essential-permission check in onCreate; the default is true.
     */
    protected open fun requiresEssentials(): Boolean = essentialsRequired

    open fun onLocationResolutionResult(readyToGetLocation: Boolean) {}
    internal val analyticsAdapter: AnalyticsAdapter by lazy(AnalyticsAdapterProvider)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each callback logs its step; onDestroy also releases both subscription sets and any
        // created dialog.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                logLifecycle("CREATE")
            }

            override fun onStart(owner: LifecycleOwner) {
                logLifecycle("START")
            }

            override fun onResume(owner: LifecycleOwner) {
                logLifecycle("RESUME")
            }

            override fun onPause(owner: LifecycleOwner) {
                logLifecycle("PAUSE")
            }

            override fun onStop(owner: LifecycleOwner) {
                logLifecycle("STOP")
            }

            override fun onDestroy(owner: LifecycleOwner) {
                logLifecycle("DESTROY")
                // clear disposes every bound subscription, so their callbacks stop once the
                // activity is gone.
                disposables2.clear()
                disposables.clear()
                if (progressDialogLazy.isInitialized()) progressDialog.dismissSafely()
            }
        })

        // Missing essentials open the permission screen, and this activity finishes instead of
        // continuing.
        if (requiresEssentials() && !permissionGate.checkEssentials()) {
            permissionGate.navigateToPermissionRequest()
            finish()
        }

        if (!skipRestartCheck() && restartPolicy.isRestartedNeeded(this)) {
            IntentFactory.restartApp(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logLifecycle("onNewIntent")
    }

    /**
     * Adds the subscription to disposables and returns it unchanged, so it can close a chain like
     * subscribe(...).bind().
     */
    fun Disposable.bind(): Disposable {
        disposables.add(this)
        return this
    }

    /** The same for RxJava 2 disposables (the older screens); they are disposed when the screen is destroyed. */
    fun io.reactivex.disposables.Disposable.bind(): io.reactivex.disposables.Disposable {
        disposables2.add(this)
        return this
    }

    private fun logLifecycle(step: String) {
        Timber.tag("Lifecycle").i("-- $step ${javaClass.name} ${hashCode()}")
    }

    /**
     * Returns true when called within 500 ms of an accepted call; otherwise it locks and returns
     * false. Example: calls at 0, 300 and 600 ms return false, true, false, because a rejected
     * call does not extend the lock.
     */
    fun checkDoubleTab(): Boolean {
        if (doubleTabLocked) return true
        else doubleTabLocked = true
        Handler().postDelayed({ doubleTabLocked = false }, 500)
        return false
    }

    /**
     * Delegates to progressDialogLazy, so the dialog is built on the first show or dismiss.
     */
    private val progressDialog: Dialog by progressDialogLazy

    fun showProgressDialog() {
        progressDialog.showSafely()
    }

    fun dismissProgressDialog() {
        progressDialog.dismissSafely()
    }

    /**
     * The resolver's outcome comes back through onLocationResolutionResult.
     */
    fun handleLocationResolution(throwable: Throwable) {
        locationResolver.handle(throwable)
    }
}
