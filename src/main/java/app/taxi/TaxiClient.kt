/*
 * Holds the taxi API service and a JSON parser. The service uses a plugin-supplied Retrofit
 * builder with a default Gson converter. htmlDisableGson maps underscore field names, Uri strings
 * and dated timestamps, without HTML escaping.
 */
package app.taxi

import android.net.Uri
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.kakao.taxi.TaxiPlugin
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Taxi call 의 API 를 감싸는 Wrapper 객체
 */
object TaxiClient {

    private val gson = GsonBuilder()
        .create()

    /**
     * This runs when TaxiClient is first used, so TaxiPlugin.pluginContext is read at that point.
     */
    val taxi : TaxiCallApi = TaxiPlugin.pluginContext.gatewayRetrofitBuilder
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build().create(TaxiCallApi::class.java)

    /**
     * Must stay declared above htmlDisableGson, which reads it during initialization.
     */
    private val uriDeserializer = JsonDeserializer<Uri> { element, _, _ ->
        Uri.parse(element.asString)
    }

    val htmlDisableGson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(Uri::class.java, uriDeserializer)
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .disableHtmlEscaping()
        .create()
}
