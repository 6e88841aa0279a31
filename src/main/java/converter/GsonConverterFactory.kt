/*
 * Gives each requested Type its own GsonConverter, all sharing one Gson instance.
 */
package converter

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonConverterFactory(
    private val gson: Gson
) : ConverterFactory {

    override fun <T> get(type: Type): ObjectConverter<T> {
        return GsonConverter(gson, type)
    }

}
