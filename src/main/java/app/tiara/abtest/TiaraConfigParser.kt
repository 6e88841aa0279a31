/*
 * Turns a JSON datafile into a TiaraABConfig. It uses a Gson instance with PostProcessingEnabler
 * registered as a type adapter factory. Any exception thrown while parsing is logged with its
 * message, and null is returned instead.
 */
package app.tiara.abtest

import app.util6.Loggable
import com.google.gson.GsonBuilder
import com.kakao.tiara.ab.config.PostProcessingEnabler
import com.kakao.tiara.ab.config.TiaraABConfig

internal object TiaraConfigParser : Loggable {

    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(PostProcessingEnabler())
        .create()

    fun parse(datafile: String): TiaraABConfig? = try {
        gson.fromJson(datafile, TiaraABConfig::class.java)
    } catch (e: Exception) {
        logger.error("failed to parse TiaraABConfig - ${e.message}")
        null
    }
}
