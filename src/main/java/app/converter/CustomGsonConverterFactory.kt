package app.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Takes the answers plain Gson cannot read: an empty body (a gateway "204"-style answer) gives
 * Unit for Unit calls and null otherwise; anything else is read with the app's [gson].
 */
class CustomGsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        if (type == Unit::class.java) return Converter<ResponseBody, Unit> { it.close() }
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val text = it.string()
                if (text.isBlank()) null else adapter.fromJson(text)
            }
        }
    }
}
