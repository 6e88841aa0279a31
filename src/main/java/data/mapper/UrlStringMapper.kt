/*
 * Converts an HttpUrl to its string form, so every URL is handled.
 */
package data.mapper

import okhttp3.HttpUrl
import coil.request.Options

internal class UrlStringMapper : ModelMapper<HttpUrl, String> {
    override fun map(data: HttpUrl, options: Options): String {
        return data.toString()
    }
}
