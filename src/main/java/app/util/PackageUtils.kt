package app.util

import android.content.Context
import android.content.pm.PackageManager

/** Package names of the host app for the given stage. */
@Suppress("UNUSED_PARAMETER")
fun getKakaoTPackageNames(isProductionStage: Boolean): List<String> = listOf("com.acmego.app")

/** True when one of [packageNames] is installed. */
fun isKakaoTInstalled(context: Context, packageNames: List<String>): Boolean =
    packageNames.any { name ->
        try {
            context.packageManager.getPackageInfo(name, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
