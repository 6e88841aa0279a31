/*
 * Keeps one shared screen wake lock, created lazily from the first context passed to either method
 * and reused afterwards. acquire holds the lock for at most two seconds, and release drops it
 * early. Both methods check isHeld first, so repeated calls do nothing.
 */
package app.norlario

import android.content.Context
import android.os.PowerManager

internal object WakeLockManager {

    private var wakeLock: PowerManager.WakeLock? = null

    private fun createWakeLock(context: Context): PowerManager.WakeLock {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

        return powerManager.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.ON_AFTER_RELEASE or
                    PowerManager.SCREEN_DIM_WAKE_LOCK,
            WakeLockManager::class.java.simpleName
        ).apply {
            // Because the lock is not reference-counted, a single release() undoes any number of
            // acquires.
            setReferenceCounted(false)
        }
    }

    fun acquire(context: Context) {
        if (wakeLock == null) {
            wakeLock = createWakeLock(context)
        }
        wakeLock?.let {
            if (!it.isHeld) {
                // The 2000 ms timeout releases the lock automatically; skipping this call while
                // the lock is held keeps a second acquire from restarting that timer.
                it.acquire(2000)
            }
        }
    }

    fun release(context: Context) {
        if (wakeLock == null) {
            wakeLock = createWakeLock(context)
        }
        wakeLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
    }
}
