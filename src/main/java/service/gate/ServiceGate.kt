/*
 * Decides whether the service is blocked by combining a remote-config flag with a value read from
 * the realtime database for the current stage. isServiceBlocked first fetches and activates remote
 * config, and only when the stage's flag is true does it sign in anonymously and read that stage's
 * node. Each callback outcome is handed back through resumeIfActive. Every failure path yields
 * false rather than throwing.
 */
package service.gate

import app.location5.BuildInfo
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class ServiceGate internal constructor(
  private val buildInfo: BuildInfo
) {

  private val remoteConfig = Firebase.remoteConfig.apply {
    setConfigSettingsAsync(
      remoteConfigSettings {
        // Production allows a new fetch at most once an hour, while other stages allow one every
        // 10 seconds, so flag changes show up quickly outside production.
        minimumFetchIntervalInSeconds = if (buildInfo.isProductionStage) 3600L else 10L
        fetchTimeoutInSeconds = 10L
      }
    )
  }

  private fun getDatabaseReference(env: String) = FirebaseDatabase.getInstance().getReference(env)

  private fun <T> resumeIfActive(
    cont: CancellableContinuation<T>,
    value: T
  ) {
    // Callbacks can arrive after the caller's coroutine was cancelled or already resumed, and a
    // second resume would throw, so only the first outcome is delivered.
    if (cont.isActive) {
      cont.resume(value)
    }
  }

  // The database is only consulted when the remote feature flag for the current stage is on;
  // the service counts as blocked when the stage's "blocked" node holds "1".
  suspend fun isServiceBlocked(): Boolean {
    val useDb: Boolean = suspendCancellableCoroutine { cont ->
      remoteConfig.fetchAndActivate().addOnCompleteListener { remoteTask ->
        val useDb = if (remoteTask.isSuccessful) {
          val key = if (buildInfo.isProductionStage) {
            "feature_flag_use_db_production"
          } else {
            "feature_flag_use_db_alpha"
          }
          remoteConfig.getBoolean(key)
        } else {
          // A failed or timed-out fetch is read as the flag being off, which leaves the service
          // unblocked.
          false
        }

        resumeIfActive(cont, useDb)
      }
    }

    Timber.i("[isServiceBlocked] useDb : $useDb")

    if (!useDb) {
      return false
    }

    return suspendCancellableCoroutine { cont ->
      FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener { authResult ->
        if (authResult.isSuccessful) {
          val env = if (buildInfo.isProductionStage) {
            "production"
          } else {
            "alpha"
          }
          // The read path is "<env>/blocked", so the alpha and production stages keep separate
          // block switches.
          getDatabaseReference(env).child("blocked")
            .get()
            .addOnCompleteListener { dbResult ->
              try {
                // On a failed read, accessing result throws and the catch resolves false. A
                // missing or non-string value falls back to "0", so it also counts as not blocked.
                val blocked = (dbResult.result.value as? String) ?: "0"
                if (dbResult.isSuccessful && blocked == "1") {
                  resumeIfActive(cont, true)
                } else {
                  resumeIfActive(cont, false)
                }
              } catch (e: Exception) {
                Timber.w(e)
                resumeIfActive(cont, false)
              }
            }
        } else {
          authResult.exception?.let { Timber.w(it) }
          resumeIfActive(cont, false)
        }
      }
        .addOnCanceledListener { resumeIfActive(cont, false) }
    }
  }

  companion object
}
