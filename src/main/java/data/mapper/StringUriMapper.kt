package data.mapper

import android.net.Uri
import load.LoadOptions

internal class StringUriMapper : ModelMapper<String, Uri> {
    override fun map(data: String, options: LoadOptions): Uri {
        // Uri.parse does not validate, so every string maps to a Uri.
        return Uri.parse(data)
    }
}
