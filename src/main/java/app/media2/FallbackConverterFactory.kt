/*
 * A Retrofit converter factory that first tries a base converter factory and repeats the
 * conversion with a fallback factory only when the base throws SerializationException. The request
 * and response converters it hands out are always lambdas that look up the base and fallback
 * converters again at each conversion. Response bodies are read fully into bytes once, so each
 * attempt can get its own ResponseBody over the same data. On fallback, a toast naming the short
 * type is shown if isDevToolEnabled is set, and the base exception is logged. A failure inside the
 * fallback is logged and rethrown.
 */
package app.media2

import android.content.Context
import android.widget.Toast
import app.util.ApplicationScope
import timber.log.Timber
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import retrofit2.Converter
import retrofit2.Retrofit

/**
 *  ベースのコンバータで SerializationException が発生した場合、フォールバックのコンバータで変換するファクトリ
 */
class FallbackConverterFactory(
    private val context: Context?,
    private val isDevToolEnabled: Boolean,
    private val baseConverterFactory: Converter.Factory,
    private val fallbackConverterFactory: Converter.Factory,
) : Converter.Factory() {

    /**
     * Removes each run of word characters or spaces that ends in a dot; for example "class
     * com.example.Foo" loses "class com." and then "example.", leaving "Foo", and
     * "java.util.List<app.Foo>" becomes "List<Foo>".
     */
    private val typeNamePattern: Regex by lazy { """\b[\s\w]+\.""".toRegex() }

    /**
     * Retrofit gives the converter as Converter<*, RequestBody>. The cast lets convertRequestBody pass a
     * plain Any value into it.
     */
    private fun Converter<*, RequestBody>.asTypedConverter(): Converter<Any, RequestBody>? =
        @Suppress("UNCHECKED_CAST")
        if (this is Converter<*,*>) {
            this as Converter<Any, RequestBody>
        } else null

    /**
     *  リクエストボディコンバータの生成関数
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> =
        Converter<Any, RequestBody> { value ->
            convertRequestBody(type, parameterAnnotations, methodAnnotations, retrofit, value)
        }

    /**
     *  レスポンスボディコンバータの生成関数
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> =
        Converter<ResponseBody, Any?> { value ->
            convertResponseBody(type, annotations, retrofit, value)
        }

    /**
     *  リクエストボディへのコンバート
     */
    private fun convertRequestBody(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
        value: Any
    ): RequestBody? {
        // If the base factory returns no converter and throws nothing, this stays null and is
        // returned without trying the fallback.
        var result: RequestBody? = null
        try {
            baseConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                ?.asTypedConverter()?.apply {
                    result = convert(value)
                }
        } catch (e: SerializationException) {
            // The toast is posted asynchronously, so the fallback conversion below does not wait
            // for it.
            if (isDevToolEnabled) showToast("Retrofit convert failed. ${simplifyTypeName(type)}")
            try {
                fallbackConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                    ?.asTypedConverter()?.apply {
                        result = convert(value)
                    }
                // Logged only after the fallback succeeds, and with the base exception, so the log
                // records why the fallback was needed.
                Timber.e(e, "Retrofit baseConverter fallback, $type to requestBody. ${methodAnnotations.toList()}")
            } catch (e: Exception) {
                Timber.e(e, "Retrofit fallbackConverter fail, $type to requestBody. ${methodAnnotations.toList()}")
                // Exceptions from the base other than SerializationException are not caught above
                // and propagate unchanged.
                throw e
            }
        }
        return result
    }

    /**
     *  レスポンスボディからのコンバート
     */
    private fun convertResponseBody(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
        value: ResponseBody
    ): Any? {
        // A ResponseBody can be read only once, so its bytes are buffered and rewrapped with the
        // same content type for each attempt.
        val bytes = value.bytes()
        var result: Any? = null
        try {
            baseConverterFactory.responseBodyConverter(type, annotations, retrofit)
                ?.apply {
                    @Suppress("UNCHECKED_CAST")
                    result = (this as Converter<ResponseBody, *>)
                        .convert(bytes.toResponseBody(value.contentType()))
                }
        } catch (e: SerializationException) {
            if (isDevToolEnabled) showToast("Retrofit convert failed. ${simplifyTypeName(type)}")
            try {
                fallbackConverterFactory.responseBodyConverter(type, annotations, retrofit)
                    ?.apply {
                        @Suppress("UNCHECKED_CAST")
                        result = (this as Converter<ResponseBody, *>)
                            .convert(bytes.toResponseBody(value.contentType()))
                    }
                // As with requests, the base failure is logged only once the fallback has produced
                // a result.
                Timber.e(e, "Retrofit baseConverter fallback, responseBody to $type. ${annotations.toList()}")
            } catch (e: Exception) {
                Timber.e(e, "Retrofit fallbackConverter fail, responseBody to $type. ${annotations.toList()}")
                throw e
            }
        }
        return result
    }

    /**
     *  型名からパッケージ部分を取り除く
     */
    private fun simplifyTypeName(type: Type): String {
        val typeName = type.toString()
        return typeNamePattern.replace(typeName, "")
    }

    /**
     * Switches to the main thread, because Toast must be shown from there and the converters may
     * run on any thread.
     */
    private fun showToast(message: String) = ApplicationScope.launch(Dispatchers.Main) {
        Toast.makeText(context?.applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
