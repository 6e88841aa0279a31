/*
 * Wraps VariationResolver so that a variation lookup never throws: any exception is logged and
 * becomes a null variation, and a TiaraABRuntimeException is also passed to the error handler. A
 * present experiment key uses the keyed lookup, and a null key falls back to the deprecated lookup
 * across all experiments.
 */
package app.abtest2

import app.error3.ErrorHandler
import app.util6.Loggable
import com.kakao.tiara.ab.config.TiaraABConfig
import com.kakao.tiara.ab.config.Variation
import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException
import app.tiara.abtest.IdType2

class VariationProvider(private val errorHandler: ErrorHandler) {
    companion object : Loggable

    private val resolver: VariationResolver = VariationResolver()

    private fun getResolver() = resolver

    internal fun getVariation(
        userId: String,
        idType: IdType2,
        experimentKey: String?,
        config: TiaraABConfig
    ): Variation? {
        // The return inside let leaves the function, so the run branch executes only when
        // experimentKey is null.
        experimentKey?.let {
            return try {
                getResolver().getVariation(userId, idType, it, config)
            } catch (e: Exception) {
                logger.error(e.message)
                if (e is TiaraABRuntimeException) {
                    errorHandler.handle(e)
                }
                null
            }
        } ?: run {
            return try {
                getResolver().getVariation(userId, idType, config)
            } catch (e: Exception) {
                logger.error(e.message)
                if (e is TiaraABRuntimeException) {
                    errorHandler.handle(e)
                }
                null
            }
        }
    }
}
