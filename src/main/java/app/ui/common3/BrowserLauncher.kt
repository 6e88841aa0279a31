/*
 * Opens a URL, preferring a browser that supports Custom Tabs and falling back to a plain
 * ACTION_VIEW intent. resolveBrowserPackage picks the package from the installed browsers, and
 * openWebPage pins the Custom Tabs launch to that package.
 */
package app.ui.common3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService

object BrowserLauncher {

    private fun resolveBrowserPackage(context: Context): String? {
        val pm = context.packageManager

        // 기본 브라우저나 디스플레이 할 수 있는 app의 정보 가져옴
        val browserIntent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        // One intent is reused for every candidate; setPackage overwrites the target on each pass
        // of the loop.
        val customTabsIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val resolvedActivityList = pm.queryIntentActivities(
            browserIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        val packagesSupportingCustomTabs = mutableListOf<ResolveInfo>()
        for (info in resolvedActivityList) {
            customTabsIntent.setPackage(info.activityInfo.packageName)
            // A non-null result means this browser package exposes a Custom Tabs service, so it
            // stays a candidate.
            if (pm.resolveService(customTabsIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }
        var packageName: String? = null
        // With exactly one candidate it is used directly; with none, the loop below does not run
        // and the result stays null.
        if (packagesSupportingCustomTabs.size == 1) {
            packageName = packagesSupportingCustomTabs[0].activityInfo.packageName
        } else {
            for (info in packagesSupportingCustomTabs) {
                // The match ignores case. For candidates [a, x.Chrome, c], the loop stops at
                // x.Chrome; for [a, c], it returns c.
                if (info.activityInfo.packageName.contains("chrome", true)) {
                    packageName = info.activityInfo.packageName
                    break
                }
                // When no name contains chrome, the last candidate in the list wins.
                packageName = info.activityInfo.packageName
            }
        }
        return packageName
    }

    fun openWebPage(context: Context, url: String) {
        val packageName: String? = resolveBrowserPackage(context)
        if (packageName != null) {
            try {
                // 옵션 설정을 위한 CustomTabsIntent
                val customTabsIntent = CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .build()

                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(context, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            }
        } else {
            // No Custom Tabs browser was found, so a plain view intent is used.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }
    }
}
