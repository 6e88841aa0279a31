package data.mapper

import network.Url
import load.LoadOptions

internal class UrlStringMapper : ModelMapper<Url, String> {
    override fun map(data: Url, options: LoadOptions): String {
        // Non-null return: every Url is handled by this mapper.
        return data.toString()
    }
}
