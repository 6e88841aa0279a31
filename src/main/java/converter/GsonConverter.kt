/*
 * Converts values to and from JSON with Gson, using the given Type so generic types keep their
 * parameters.
 */
package converter

import com.google.gson.Gson
import com.google.gson.JsonParseException
import timber.log.Timber
import java.lang.reflect.Type

open class GsonConverter<T>(
    private val gson: Gson,
    private val type: Type
) : ObjectConverter<T> {

    override fun marshall(obj: T?): String {
        return gson.toJson(obj, type)
    }

    override fun unmarshall(marshalled: String): T? {
        return try {
            gson.fromJson(marshalled, type)
        } catch (e: JsonParseException) {
            Timber.e(e, "marshalled : $marshalled")
            null
        }
    }

}
