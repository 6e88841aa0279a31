/*
 * Parses any string into a Uri, so every string is handled and it never returns null.
 */
package data.mapper

import android.net.Uri
import coil.request.Options

internal class StringUriMapper : ModelMapper<String, Uri> {
    override fun map(data: String, options: Options): Uri {
        return Uri.parse(data)
    }
}
