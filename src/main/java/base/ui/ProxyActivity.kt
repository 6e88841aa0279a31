/*
 * Routes the results of activity launches, runtime permission prompts, ResolvableApiException
 * resolutions and the Google Play services availability check back to callers that need not be
 * activities themselves. The companion stores each request, keyed by a shared counter except
 * resolutions (a locked list) and Play services (one pending listener), then starts ProxyActivity
 * with extras naming the kind of request. onCreate reads those extras and starts the matching
 * flow. The result callbacks look up and remove the stored request, call its listener only if the
 * weakly held context is still alive, and finish. A lock guards the resolution list and the
 * in-flight flag.
 */
package base.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.SparseArrayCompat
import androidx.core.app.ActivityCompat
import app.annotation.TypeMarker
import app.listdialog.ActivityRequest
import app.listdialog.PermissionRequest
import app.listdialog.ResolutionRequest
import com.kakao.taxi.R
import app.rx.toast
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Invisible activity that starts activities, resolutions, permission requests and the Google Play
 * services availability flow on behalf of any [Context], and hands the results back to the
 * registered listeners.
 */
@TypeMarker
class ProxyActivity: AppCompatActivity() {
    /**
     * Taken from the "resolution" extra; onActivityResult uses it to pick resolution delivery over
     * plain activity delivery, and onDestroy uses it to decide whether to release the in-flight
     * flag.
     */
    private var resolutionRequested = false

    override fun finish() {
        super.finish()

        // Prevent extra animation
        overridePendingTransition(0, 0)
    }

    /**
     * Called from [onActivityResult] when result is coming from result launcher.
     */
    private fun deliverActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        val request = activityRequests.get(requestCode)

        // Removing the entry before calling the listener means each request code is delivered at
        // most once; a repeated result for the same code finds null.
        activityRequests.delete(requestCode)

        if (request != null && isContextAlive(request.context.get()))
            request.listener(resultCode, data)
        else if (resultCode != Activity.RESULT_CANCELED)
            toast(R.string.base_error_common)

        finish()
    }

    /**
     * Called from [onActivityResult] when result is about resolution. In such case according to
     * [startResolutionForResult] there will be single active requested resolution, even though the
     * way it done could support more than one.
     */
    private fun deliverResolutionResults(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Drops requests whose weak context was collected or whose activity is already destroyed.
        fun List<ResolutionRequest>.trim(): List<ResolutionRequest> {
            return filter {
                val context = it.context.get()

                isContextAlive(context)
            }
        }

        fun drain(): List<ResolutionRequest> {
            // Every queued request receives this single result: two callers queued while one
            // resolution was showing both get the same resultCode and data.
            val snapshot = resolutionRequests.toList()
            synchronized(lock) {
                resolutionRequests.clear()
            }

            return snapshot
        }

        drain()
            .trim()
            .forEach { it.listener(resultCode, data) }

        synchronized(lock) {
            // Cleared only after delivery, so the next startResolutionForResult can launch a new
            // resolution.
            isReSolutionInFlight = false
        }

        finish()
    }

    /**
     * A collected reference (null) is dead, an Activity counts as alive until destroyed, and any
     * other Context, such as an Application, always counts as alive.
     */
    private fun isContextAlive(received: Context?): Boolean {
        val context = received ?: return false

        (context as? Activity)?.let {
            return !it.isDestroyed
        } ?: run {
            return true
        }
    }

    private fun requestGooglePlayServices() {
        val listener = pendingListener
        if (listener == null) {
            finish()
            return
        }

        // The single pending listener is taken and cleared, so a later launch without a fresh
        // listener finishes immediately.
        pendingListener = null

        GoogleApiAvailability.getInstance()
            .makeGooglePlayServicesAvailable(this)
            .addOnCompleteListener { listener(it.isSuccessful); finish() }
    }

    private fun startRegisteredActivity(requestCode: Int) {
        val request = activityRequests.get(requestCode)
        if (request == null) {
            Timber.d("Unregistered request code :(")
            finish()
            return
        }

        // Reuses the registered request code so onActivityResult can find the same entry in
        // activityRequests.
        startActivityForResult(request.intent, requestCode)
    }

    private fun requestRuntimePermissions(requestCode: Int) {
        val request = permissionRequests.get(requestCode)
        if (request == null) {
            Timber.d("Unregistered request code :(")
            finish()
            return
        }

        // The request code ties onRequestPermissionsResult back to the permissionRequests entry.
        ActivityCompat.requestPermissions(this, request.permissions.toTypedArray(), requestCode)
    }

    private fun startResolution(requestCode: Int) {
        val request = synchronized(lock) {
            if (isReSolutionInFlight) {
                // Cleared before finishing so this instance's onDestroy does not release the flag
                // owned by the resolution already showing; this request stays queued and is
                // answered by that resolution's result.
                resolutionRequested = false
                finish()
                return
            }
            isReSolutionInFlight = true
            // Resolution requests are not keyed by request code; the first queued request is the
            // one launched.
            resolutionRequests.firstOrNull()
        }

        if (request == null) {
            Timber.d("Unregistered request code :(")
            finish()
            return
        }

        request.resolvableApiException.startResolutionForResult(this, requestCode)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // No super call, and this is intentional.
        if (resolutionRequested) deliverResolutionResults(requestCode, resultCode, data)
        else deliverActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Disable the opening animation
        overridePendingTransition(0, 0)

        // Read before the saved-state return so a recreated instance still routes its result and
        // releases the flag correctly.
        resolutionRequested = intent.getBooleanExtra("resolution", false)

        // The request was already started before the activity got recreated
        if (savedInstanceState != null) return

        if (intent.getBooleanExtra("google play service", false)) {
            requestGooglePlayServices()
            return
        }

        val requestCode = intent.getIntExtra("request code", -1)
        // The counter starts at 0 and incrementAndGet yields 1 first, so -1 marks a missing extra.
        if (requestCode == -1) {
            Timber.d("Requires request code")
            finish()
            return
        }

        resolutionRequested = intent.getBooleanExtra("resolution", false)
        val permissionRequested = intent.getBooleanExtra("permission", false)

        // The resolution flag wins over the permission flag; with neither, the code is treated as
        // a plain activity request.
        if (resolutionRequested) startResolution(requestCode)
        else if (permissionRequested) requestRuntimePermissions(requestCode)
        else startRegisteredActivity(requestCode)
    }

    /**
     * Releases the resolution flag, so a later resolution is not blocked when no result arrived.
     */
    override fun onDestroy() {
        if (resolutionRequested) {
            synchronized(lock) {
                isReSolutionInFlight = false
            }
        }

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val register = permissionRequests.get(requestCode)

        permissionRequests.delete(requestCode)

        if (register != null && isContextAlive(register.context.get()))
            // Pairs each permission with its grant result by position, for example
            // ["android.permission.CAMERA"] and [0] become {android.permission.CAMERA=0}, 0 being
            // PERMISSION_GRANTED.
            register.listener(this, permissions.zip(grantResults.toTypedArray()).toMap())
        else toast(R.string.base_error_common)

        finish()
    }

    /**
     * Keeps the pending requests for activity results, runtime permissions and resolutions and
     * launches this activity to fulfil them.
     */
    companion object Host {
        /**
         * One slot only: a second call before the activity reads it replaces the earlier listener,
         * which is then never invoked.
         */
        private var pendingListener: ((Boolean) -> Unit)? = null

        fun makeGooglePlayServiceAvailable(
            context: Context,
            listener: (Boolean) -> Unit,
        ) {
            pendingListener = listener

            Bundle().apply {
                putBoolean("google play service", true)
            }.also { bundle ->
                // A context outside of an activity needs a new task
                val flags = (if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0) or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                val launcherIntent = Intent(context, ProxyActivity::class.java)
                if (flags != 0) launcherIntent.flags = flags
                launcherIntent.putExtras(bundle)
                context.startActivity(launcherIntent)
            }
        }

        /**
         * Guards resolutionRequests and isReSolutionInFlight, which are touched both from the
         * companion methods and from the activity.
         */
        private val lock = Any()
        /**
         * Shared by permission, activity and resolution requests, so codes never repeat between
         * permissionRequests and activityRequests.
         */
        private val requestCounter = AtomicInteger(0)

        // Resolution
        // - First entry only
        private var isReSolutionInFlight = false

        // - Pending resolution requests
        private val resolutionRequests = mutableListOf<ResolutionRequest>()

        /**
         * Requests hold their callers weakly, so a pending request does not keep a finished
         * activity reachable.
         */
        private fun <T> weakRef(value: T) = WeakReference<T>(value)

        // -----
        // Permission
        private val permissionRequests = SparseArrayCompat<PermissionRequest>()

        fun requestPermissions(
            context: Context,
            permissions: List<String>,
            listener: (Activity, Map<String, Int>) -> Unit,
        ) {
            val requestCode = requestCounter.incrementAndGet()

            PermissionRequest(
                permissions = permissions,
                context = weakRef(context),
                listener = listener,
            ).also {
                permissionRequests.put(requestCode, it)
            }

            Bundle().apply {
                putInt("request code", requestCode)
                putBoolean("permission", true)
            }.also { bundle ->
                val flags = (if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0) or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                val launcherIntent = Intent(context, ProxyActivity::class.java)
                if (flags != 0) launcherIntent.flags = flags
                launcherIntent.putExtras(bundle)
                context.startActivity(launcherIntent)
            }
        }

        private val activityRequests = SparseArrayCompat<ActivityRequest>()

        fun startActivityForResult(
            context: Context,
            intent: Intent,
            listener: (Int, Intent?) -> Unit,
        ) {
            val requestCode = requestCounter.incrementAndGet()
            val launchIntent = Intent(intent).apply {
                // Strips FLAG_ACTIVITY_NEW_TASK from the caller's intent, because a new-task
                // launch does not return its result to startActivityForResult.
                flags = flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
            }

            ActivityRequest(
                intent = launchIntent,
                listener = listener,
                context = weakRef(context),
            ).also {
                activityRequests.put(requestCode, it)
            }

            Bundle().apply {
                putInt("request code", requestCode)
            }.also { bundle ->
                val flags = (if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0) or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                val launcherIntent = Intent(context, ProxyActivity::class.java)
                if (flags != 0) launcherIntent.flags = flags
                launcherIntent.putExtras(bundle)
                context.startActivity(launcherIntent)
            }
        }

        fun startResolutionForResult(
            context: Context,
            resolvableApiException: ResolvableApiException,
            listener: (Int, Intent?) -> Unit,
        ) {
            ResolutionRequest(
                resolvableApiException = resolvableApiException,
                listener = listener,
                context = weakRef(context),
            ).also { request ->
                synchronized(lock) {
                    // Queued under the lock before launching; the request code generated below is
                    // not recorded with the request.
                    resolutionRequests.add(request)
                }
            }

            val requestCode = requestCounter.incrementAndGet()

            Bundle().apply {
                putInt("request code", requestCode)
                putBoolean("resolution", true)
            }.also { bundle ->
                val flags = (if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0) or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                val launcherIntent = Intent(context, ProxyActivity::class.java)
                if (flags != 0) launcherIntent.flags = flags
                launcherIntent.putExtras(bundle)
                context.startActivity(launcherIntent)
            }
        }
    }

}
