package util

import android.content.ContentResolver
import android.net.Uri

/** The first segment of the uri's path, or null when the path has none. */
internal val Uri.firstPathSegment: String?
    get() = pathSegments.firstOrNull()

/** Whether the uri points into the app's assets (file:///android_asset/...). */
internal fun isAssetUri(uri: Uri): Boolean {
    return uri.scheme == ContentResolver.SCHEME_FILE && uri.firstPathSegment == "android_asset"
}
