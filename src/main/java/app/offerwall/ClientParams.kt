/*
 * Collects app, device and advertising-id details for one host app and exposes them as string
 * maps. Building it with a non-null context fills the fields through populateParams, which starts
 * an AdvertisingIdFetcher thread and then reads package and build data on the calling thread. The
 * fetcher writes googleAdId and isLat back into this instance through setGoogleAdId and sets
 * initGoogleAdId when it finishes. Until that thread completes, the maps built by toHash and
 * toHashSmall hold an empty ad id. reloadAdvertisingId repeats only the ad id fetch.
 */
package app.offerwall

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.ui5.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.lang.ref.WeakReference
import java.lang.reflect.Method

class ClientParams(context: Context?, appId: String?, packageName: String?) {
    var appId: String? = null
    var packageName: String? = null
    var appName: String? = null
    var installDate: Long = 0
    var versionCode = 0
    var versionName: String? = null
    var installerPackageName: String? = null
    var deviceModel: String? = null
    var deviceBrand: String? = null
    var deviceBuild: String? = null
    var deviceCpuType: String? = null
    var osVersion: String? = null
    var screenDensity: String? = null
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Stays empty until a fetch succeeds; a failed fetch leaves the previous value in place.
     */
    var googleAdId: String? = ""
    /**
     * Set true after each fetch attempt ends, whether or not an id was read, and never reset to
     * false, so after reloadAdvertisingId it is already true from the earlier attempt.
     */
    var initGoogleAdId = false
    /**
     * 1 when limit ad tracking is on, else 0, as written by setGoogleAdId.
     */
    var isLat = 0
    var uid: String? = null
    var birthYear = 1800
    var gender: Gender = Gender.UNKNOWN

    init {
        // A null context leaves every field at its default.
        if (context != null) {
            populateParams(context, appId, packageName)
        }
    }

    fun populateParams(context: Context, appId: String?, packageName: String?) {
        // A null or blank id aborts before any field is set or the fetch thread is started.
        if (appId.isNullOrBlank() || packageName.isNullOrBlank()) {
            Logger.e("Invalid parameters")
            return
        }

        try {
            this.appId = appId?.trim()
            this.packageName = packageName?.trim()
            // The fetch runs alongside the package lookups below, so googleAdId may still be empty
            // when this method returns.
            val infoThread = Thread(AdvertisingIdFetcher(context))
            infoThread.start()

            val pm = context.packageManager
            var applicationName: String? = null
            try {
                val ai = pm.getApplicationInfo(packageName, 0)
                applicationName = pm.getApplicationLabel(ai).toString()
            } catch (e: PackageManager.NameNotFoundException) {}
            appName = applicationName

            try {
                val pi = pm.getPackageInfo(packageName, 0)
                versionCode = pi.versionCode
                versionName = pi.versionName
                // Stored in seconds: a firstInstallTime of 1700000000123 ms becomes 1700000000.
                installDate = pi.firstInstallTime / 1000
            } catch (e: PackageManager.NameNotFoundException) {
              versionCode = 0
            }

            installerPackageName = pm.getInstallerPackageName(packageName)

            deviceModel = Build.MODEL
            deviceBrand = Build.MANUFACTURER
            deviceBuild = Build.DISPLAY
            deviceCpuType = System.getProperty("os.arch")
            osVersion = Build.VERSION.RELEASE
        } catch (e: Exception) {
            Logger.e( "VelleZo params initalization failed")
            e.printStackTrace()
        }
    }

    fun reloadAdvertisingId(context: Context) {
        val infoThread = Thread(AdvertisingIdFetcher(context))
        infoThread.start()
    }

    /**
     * Keys are brace-wrapped tokens and null fields become empty strings; the ad id appears under
     * two keys.
     */
    fun toHash(): HashMap<String, String> {
        val hash = HashMap<String, String>()
        hash["{OS_VER}"] = osVersion ?: ""
        hash["{SDK_VER}"] = OfferwallSdk.sdkVersion
        hash["{PACKAGE_NAME}"] = packageName ?: ""
        hash["{APP_VER}"] = versionName ?: ""
        hash["{UID}"] = uid ?: ""
        hash["{APP_ID}"] = appId ?: ""
        hash["{DEVICE_MODEL}"] = deviceModel ?: ""
        hash["{DEVICE_BRAND}"] = deviceBrand ?: ""
        hash["{GOOGLE_AD_ID}"] = googleAdId ?: ""
        hash["{ADVERTISING_ID}"] = googleAdId ?: ""
        hash["{IS_LAT}"] = isLat.toString()
        hash["{KEY}"] = "KEY"

        // Module entries are added only when both the shared instance and its module exist.
        OfferwallSdk2.shared?.pubAppModule?.let {
            hash["{PUB_APP_MODULE_VER}"] = it.pubAppModuleVer ?: ""
            hash["{PUB_APP_MODULE_NAME}"] = it.pubAppModuleName ?: ""
        }
        return hash
    }

    /**
     * Snake_case variant that also carries the testing flag as 1 or 0; app_id, pub_app_key and
     * pub_app_token all hold appId.
     */
    fun toHashSmall(): HashMap<String, String> {
        val hash = HashMap<String, String>()
        hash["os_ver"] = osVersion ?: ""
        hash["package_name"] = packageName ?: ""
        hash["app_ver"] = versionName ?: ""
        hash["sdk_ver"] = OfferwallSdk.sdkVersion
        hash["uid"] = uid ?: ""
        hash["app_id"] = appId ?: ""
        hash["pub_app_key"] = appId ?: ""
        hash["pub_app_token"] = appId ?: ""
        hash["device_model"] = deviceModel ?: ""
        hash["device_brand"] = deviceBrand ?: ""
        hash["google_ad_id"] = googleAdId ?: ""
        hash["is_lat"] = isLat.toString()
        hash["enable_testing"] = if (OfferwallSdk2.isTester) "1" else "0"
        hash["key"] = "KEY"

        OfferwallSdk2.shared?.pubAppModule?.let {
            hash["pub_app_module_ver"] = it.pubAppModuleVer ?: ""
            hash["pub_app_module_name"] = it.pubAppModuleName ?: ""
        }
        return hash
    }

    fun setGoogleAdId(googleAdId: String, isLatEnabled: Boolean) {
        this.googleAdId = googleAdId
        this.isLat = if (isLatEnabled) 1 else 0
    }

    // Reads the advertising id through reflection on a background thread
    inner class AdvertisingIdFetcher constructor(context: Context) : Runnable {
        /**
         * Held weakly so the background thread does not keep the context alive.
         */
        private val contextRef = WeakReference<Context>(context)
        private lateinit var googleAdId: String
        private var limitAdTracking = false

        override fun run() {
            try {
                // getAdvertisingIdInfo is static, so invoke ignores its first argument as the
                // receiver and passes only the context as the parameter.
                val getAdvertisingIdMethod: Method = AdvertisingIdClient::class.java.getDeclaredMethod("getAdvertisingIdInfo", Context::class.java)
                val advertisingIdInfo = getAdvertisingIdMethod.invoke(arrayOf(Context::class.java), contextRef.get())
                val getIdMethod = AdvertisingIdClient.Info::class.java.getDeclaredMethod("getId")
                googleAdId = getIdMethod.invoke(advertisingIdInfo) as String
                val isLimitAdTrackingEnabledMethod = AdvertisingIdClient.Info::class.java.getDeclaredMethod("isLimitAdTrackingEnabled")
                limitAdTracking = isLimitAdTrackingEnabledMethod.invoke(advertisingIdInfo) as Boolean

                Logger.i("VelleZo", "@@@@ google_ad_id=$googleAdId, is_lat=$limitAdTracking")
                // Writes into the outer instance, which is why the fetcher is an inner class.
                setGoogleAdId(googleAdId, limitAdTracking)
            } catch (e: Exception) {
                Logger.e(e.message)
                Logger.i(
                    "VelleZo",
                    "@@@@ google_ad_id not found. e=$e"
                )
            } finally {
                // Runs on success and failure alike, marking the attempt as finished.
                initGoogleAdId = true
            }
        }
    }
}
