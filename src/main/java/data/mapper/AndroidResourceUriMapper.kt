/*
 * Rewrites an android.resource URI that names a resource by type and name into one that names it
 * by numeric id. The name is resolved against the resources of the package in the URI's authority.
 * Any other URI yields null.
 */
package data.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

internal class AndroidResourceUriMapper : ModelMapper<Uri, Uri> {
    private fun isAndroidResourceUri(data: Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2
    }

    override fun map(data: Uri, options: Options): Uri? {
        if (!isAndroidResourceUri(data)) return null

        val authority = data.authority.orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]
        // getIdentifier returns 0 when nothing matches, so check throws instead of building a URI
        // with id 0.
        val id = resources.getIdentifier(name, type, authority)
        check(id != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
    }
}
