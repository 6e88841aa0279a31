/*
 * Lets callers activate a user into a variation, look up a variation by experiment and variation
 * key, and register handlers for decision and datafile-update notifications. Activation reads the
 * provider's current config on each call, checks its inputs, passes them to the resolver, and
 * publishes a decision notification for a non-null result. A volatile closed flag makes activation
 * return null and handler registration return -1 after close, which also closes the provider. Key
 * lookup ignores the flag.
 */
package abtest.client

import app.abtest2.VariationProvider
import app.error3.DefaultErrorHandler
import app.error3.ErrorHandler
import app.tiara.abtest.IdType2 as IdType
import app.tiara.abtest.TiaraConfigProvider
import app.util6.Closing
import app.util6.Loggable
import com.kakao.tiara.ab.config.TiaraABConfig
import com.kakao.tiara.ab.config.Variation
import notification4.DecisionNotification
import notification4.DatafileUpdatedNotification
import notification4.NotificationCenter
import notification4.NotificationHandler

class AbTestClient(
    private val configManager: TiaraConfigProvider,
    private val notificationCenter: NotificationCenter = NotificationCenter(),
    errorHandler: ErrorHandler = DefaultErrorHandler(),
) : AutoCloseable {
    /**
     * Volatile so a close on one thread is seen by later activate or handler calls on other
     * threads; it is only ever set to true.
     */
    @Volatile
    private var closed = false

    private val variationResolver = VariationProvider(errorHandler)

    @Deprecated(
        "user activate with experimentKey",
        ReplaceWith("activate(userId, idType, experimentKey)"),
    )
    /**
     * Passes a null experiment key, which skips the empty-key check in activateVariation and lets
     * the resolver choose without a key.
     */
    fun activate(userId: String, idType: IdType): Variation? {
        return activateVariation(userId, idType, null)
    }

    fun activate(userId: String, idType: IdType, experimentKey: String): Variation? {
        return activateVariation(userId, idType, experimentKey)
    }

    fun addDecisionNotificationHandler(handler: NotificationHandler<DecisionNotification>): Int {
        return addNotificationHandler(DecisionNotification::class.java, handler)
    }

    fun addUpdateConfigNotificationHandler(handler: NotificationHandler<DatafileUpdatedNotification>): Int {
        return addNotificationHandler(DatafileUpdatedNotification::class.java, handler)
    }

    private fun <T : Any> addNotificationHandler(clazz: Class<T>, handler: NotificationHandler<T>): Int {
        if (closed) {
            logger.warn("failed to add NotificationHandler, already closed")
            // -1 signals failure; otherwise the caller gets whatever id the notification center
            // returns.
            return -1
        }

        return notificationCenter.addNotificationHandler(clazz, handler)
    }

    override fun close() {
        closed = true
        // The flag is set before the provider is closed, so calls that arrive meanwhile already
        // refuse work.
        Closing.tryClose(configManager)
    }

    fun getVariation(experimentKey: String, variationKey: String): Variation? {
        if (experimentKey.isEmpty()) {
            logger.warn("failed to get variation, experiment key is empty")
            return null
        }
        if (variationKey.isEmpty()) {
            logger.warn("failed to get variation, variation key is empty")
            return null
        }

        // The config is read once, so both map lookups use the same snapshot; a null map at either
        // level is reported as an invalid key.
        val config: TiaraABConfig? = configManager.config
        if (config != null) {
            val experiment = config.experimentMap?.get(experimentKey)
            if (experiment != null) {
                val variation = experiment.variationMap?.get(variationKey)
                if (variation != null) {
                    return variation
                } else {
                    logger.warn("failed to get variation, invalid variation key")
                }
            } else {
                logger.warn("failed to get variation, invalid experiment key")
            }
        } else {
            logger.warn("failed to get variation, config is null")
        }
        return null
    }

    private fun activateVariation(
        userId: String,
        idType: IdType,
        experimentKey: String?,
    ): Variation? {
        if (closed) {
            logger.warn("failed to active, already closed")
            return null
        }

        if (userId.isEmpty()) {
            logger.warn("failed to activate, userId is Empty")
            return null
        }

        // Only an explicitly empty key fails here; null is allowed and comes from the deprecated
        // overload.
        if (experimentKey != null && experimentKey.isEmpty()) {
            logger.warn("failed to activate, experimentKey is Empty")
            return null
        }

        val config = configManager.config
        if (config == null) {
            logger.info("failed to activate, config is null")
            return null
        }

        val variation = variationResolver.getVariation(userId, idType, experimentKey, config)
        // A decision notification is sent only when the resolver returns a variation, and that
        // same variation is returned to the caller.
        return variation?.also {
            val decisionNotification = DecisionNotification(userId, it)
            notificationCenter.notify(decisionNotification)
        }
    }

    companion object : Loggable
}
