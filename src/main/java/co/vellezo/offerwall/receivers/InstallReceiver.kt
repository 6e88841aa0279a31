/*
 * Reports installs of apps that have a pending click. onReceive hands each ACTION_PACKAGE_ADDED
 * broadcast to a background thread, which extracts the package name and calls checkInstallPackage.
 * That function notifies the SDK listener and posts back only when a click key was stored for the
 * package. Stored package info is cleared after a successful postback or a 4xx response, and other
 * failures leave it in place.
 */
package co.vellezo.offerwall.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import offerwall.api.PostbackRepository
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.local.InstallPackages
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import app.offerwall.OfferwallSdk2
import retrofit2.HttpException
import app.ui5.Logger
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class InstallReceiver : BroadcastReceiver() {
    /**
     * Each receiver instance has one thread, so its installs are handled one after another off the
     * main thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED -> executor.execute {
                if (intent != null) {
                    handlePackageAdded(context, intent)
                }
            }
            else -> {
                //noop
            }
        }
    }

    private fun handlePackageAdded(context: Context?, intent: Intent) {
        // For a "package:com.example.app" URI the scheme-specific part is "com.example.app".
        val data: Uri? = intent.data
        checkInstallPackage(context, data?.schemeSpecificPart)
    }

    companion object {

        fun checkInstallPackage(context: Context?, packageName: String?) {
            // The listener hears about every added package, even a null name, before the click-key
            // check.
            OfferwallSdk2.offerwallListener?.packagedInstall(packageName)
            Logger.e("@#@# check install packageName=%s", packageName)
            if (context != null && packageName != null) {
                // A null key means no click was recorded for this package, so nothing is posted.
                val clickKey = InstallPackages.getClickKey(context, packageName)
                if (clickKey != null) {
                    Logger.e("@#@# complete packageName=%s", packageName)
                    postbackInstall(context, clickKey, packageName)
                }
            }
        }

        @SuppressLint("CheckResult")
        private fun postbackInstall(context: Context, clickKey: String, packageName: String) {
            PostbackRepository.postback(clickKey)
                .subscribe({ onPostbackSuccess(context, packageName, it) },
                    { onPostbackError(context, packageName, it) },
                    { onPostbackComplete() })
        }

        private fun onPostbackSuccess(context: Context, packageName: String,
            responseBody: Unit) {
            InstallPackages.deletePackageInfo(context, packageName)
            val intent = Intent("postback_complete")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        private fun onPostbackError(context: Context, packageName: String, throwable: Throwable) {
            if (throwable is HttpException) {
                // Integer division buckets the status: 404 / 100 = 4 is handled here, while 500 /
                // 100 = 5 falls through and keeps the info stored.
                if (throwable.code() / 100 == 4) { //client error
                    val response = throwable.response()
                    val gson = GsonBuilder().create()
                    try {
                        // Deletion runs before the body is read, so the info is removed even if
                        // reading or parsing then throws.
                        InstallPackages.deletePackageInfo(context, packageName)
                        val error = gson.fromJson(
                            response?.errorBody()?.string(),
                            VellezoError::class.java
                        )
                        if (error != null) Logger.i(error.message)
                    } catch (e: IOException) { /* error body could not be read */
                    } catch (e: JsonParseException) { /* error body is not valid JSON */
                    }
                }
            }
        }

        private fun onPostbackComplete() {
            //noop
        }
    }
}
