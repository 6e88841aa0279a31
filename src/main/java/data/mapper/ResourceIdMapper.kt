/*
 * Maps an integer resource id to an android.resource URI in the app's own package. It returns null
 * for ids that the context's resources do not know.
 */
package data.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

internal class ResourceIdMapper : ModelMapper<Int, Uri> {
    private fun isValidResourceId(data: Int, context: Context): Boolean {
        // getResourceEntryName throws Resources.NotFoundException for unknown ids, and that is
        // reported as not handled rather than rethrown.
        return try {
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    override fun map(data: Int, options: Options): Uri? {
        if (!isValidResourceId(data, options.context)) return null

        val uri = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data"
        return Uri.parse(uri)
    }
}
