/*
 * Returns a permission map for the running API level, keyed by Manifest permission name with a
 * Boolean for each entry. Location, phone and storage or media entries are true, while audio,
 * camera and notifications are false. Branches are checked from the highest API level down, so the
 * first threshold that matches wins.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import android.Manifest
import android.os.Build
import org.koin.core.scope.Scope

internal object RequiredPermissions : ( Scope, ParametersHolder ) -> Map<String, Boolean> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Map<String, Boolean> {
        val version = Build.VERSION.SDK_INT
        return when {
            // API 34 and up keeps seven entries and drops the READ_MEDIA_IMAGES entry that the API
            // 33 branch has.
            version >= 34 -> mapOf(
                Manifest.permission.ACCESS_COARSE_LOCATION to true,
                Manifest.permission.ACCESS_FINE_LOCATION to true,
                Manifest.permission.READ_PHONE_STATE to true,
                Manifest.permission.READ_PHONE_NUMBERS to true,
                Manifest.permission.RECORD_AUDIO to false,
                Manifest.permission.CAMERA to false,
                Manifest.permission.POST_NOTIFICATIONS to false
            )
            // API 33 exactly replaces external storage with READ_MEDIA_IMAGES and adds
            // POST_NOTIFICATIONS, both of which exist only from this level.
            version >= 33 -> mapOf(
                Manifest.permission.ACCESS_COARSE_LOCATION to true,
                Manifest.permission.ACCESS_FINE_LOCATION to true,
                Manifest.permission.READ_PHONE_STATE to true,
                Manifest.permission.READ_PHONE_NUMBERS to true,
                Manifest.permission.READ_MEDIA_IMAGES to true,
                Manifest.permission.RECORD_AUDIO to false,
                Manifest.permission.CAMERA to false,
                Manifest.permission.POST_NOTIFICATIONS to false
            )
            // API 29 to 32 lands here (for example, 30) with READ_EXTERNAL_STORAGE. Below 29, the
            // else branch uses WRITE_EXTERNAL_STORAGE and omits READ_PHONE_NUMBERS.
            version >= 29 -> mapOf(
                Manifest.permission.ACCESS_COARSE_LOCATION to true,
                Manifest.permission.ACCESS_FINE_LOCATION to true,
                Manifest.permission.READ_PHONE_STATE to true,
                Manifest.permission.READ_PHONE_NUMBERS to true,
                Manifest.permission.READ_EXTERNAL_STORAGE to true,
                Manifest.permission.RECORD_AUDIO to false,
                Manifest.permission.CAMERA to false
            )
            else -> mapOf(
                Manifest.permission.ACCESS_COARSE_LOCATION to true,
                Manifest.permission.ACCESS_FINE_LOCATION to true,
                Manifest.permission.WRITE_EXTERNAL_STORAGE to true,
                Manifest.permission.READ_PHONE_STATE to true,
                Manifest.permission.RECORD_AUDIO to false,
                Manifest.permission.CAMERA to false
            )
        }
    }
}
