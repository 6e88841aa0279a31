/*
 * Base fragment that logs lifecycle steps and tracks whether its view currently exists. It binds
 * RxJava 3 and RxJava 2 subscriptions, which are cleared together with the progress dialog in
 * onDestroy. The dialog is nullable and built lazily, so showing and dismissing it do nothing when
 * the builder returns null. It also offers a 500 ms double-tap guard on the main looper.
 * Location-resolution errors go to a launcher that reports back through
 * onLocationResolutionResult.
 */
package base.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.listdialog.registerForLocationResolutionResult
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

abstract class BaseFragment : Fragment() {

    private var doubleTabLocked = false
    /**
     * True only between onViewCreated and onDestroyView; subclasses read it through isViewReady.
     */
    private var viewReady: Boolean = false
    private val disposables = CompositeDisposable()
    private val disposables2 = io.reactivex.disposables.CompositeDisposable()
    /**
     * Built on the first show, dismiss or onDestroy; may be null.
     */
    private val progressDialogLazy: Lazy<Dialog?> = lazy { progressDialog() }

    /**
     * RESULT_OK becomes true; any other result code becomes false.
     */
    private val locationResolver = registerForLocationResolutionResult {
        onLocationResolutionResult(it.resultCode == Activity.RESULT_OK)
    }

    protected fun isViewReady(): Boolean = viewReady

    open fun onLocationResolutionResult(readyToGetLocation: Boolean) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewReady = true
    }

    override fun onDestroyView() {
        viewReady = false
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only logs; releasing resources happens in the onDestroy override below.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                logLifecycle("onCreate")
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
            }
        })
    }

    /**
     * Adds the subscription to disposables and returns it, so it can end a call chain.
     */
    fun Disposable.bind(): Disposable {
        disposables.add(this)
        return this
    }

    /** The same for RxJava 2 disposables (the older screens); they are cleared with the others in onDestroy. */
    fun io.reactivex.disposables.Disposable.bind(): io.reactivex.disposables.Disposable {
        disposables2.add(this)
        return this
    }

    private fun logLifecycle(step: String) {
        Timber.tag("Lifecycle").i("-- $step ${javaClass.name} ${hashCode()}")
    }

    /**
     * Same 500 ms guard as in the activity; the reset always runs on the main looper, whichever
     * thread calls this.
     */
    fun checkDoubleTab(): Boolean {
        if (doubleTabLocked) return true
        else doubleTabLocked = true
        Handler(Looper.getMainLooper()).postDelayed({ doubleTabLocked = false }, 500)
        return false
    }

    private val progressDialog: Dialog? by progressDialogLazy

    fun showProgressDialog() {
        progressDialog?.showSafely()
    }

    fun dismissProgressDialog() {
        progressDialog?.dismissSafely()
    }

    /**
     * Releases both subscription sets and the dialog before the framework destroys the fragment.
     */
    override fun onDestroy() {
        disposables.clear()
        disposables2.clear()
        progressDialog?.dismissSafely()
        super.onDestroy()
    }

    /**
     * The resolver's outcome is delivered to onLocationResolutionResult.
     */
    fun handleLocationResolution(throwable: Throwable) {
        locationResolver.handle(throwable)
    }
}
