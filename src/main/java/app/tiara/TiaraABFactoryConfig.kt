/*
 * Holds every setting that TiaraABClientFactory reads and offers a fluent Builder for them.
 * Builder setters change the Builder's own fields and return the same Builder so calls can chain;
 * build then takes the two required values, serviceId and deploy, and fills a missing error
 * handler or notification center with new defaults. Unless changed, running is on, polling is off,
 * there is no immediate update and no datafile fallback, and the polling interval is 900000 ms.
 */
package app.tiara

import experiment.ExperimentEnvironment
import app.error3.ErrorHandler
import app.error3.DefaultErrorHandler
import notification4.NotificationCenter

data class TiaraABFactoryConfig(
    val serviceId: String,
    val deploy: ExperimentEnvironment,
    val errorHandler: ErrorHandler,
    val notificationCenter: NotificationCenter,
    val isRunning: Boolean,
    val datafileFallback: String?,
    val isUpdateConfigImmediately: Boolean,
    val isOnPolling: Boolean,
    val pollingIntervalMilliseconds: Long
) {
    class Builder(
        private var errorHandler: ErrorHandler? = null,
        private var notificationCenter: NotificationCenter? = null,
        private var isRunning: Boolean = true,
        private var datafileFallback: String? = null,
        private var isUpdateConfigImmediately: Boolean = false,
        private var isOnPolling: Boolean = false,
        private var pollingIntervalMilliseconds: Long = 900_000L
    ) {
        companion object

        fun build(
            serviceId: String,
            deploy: ExperimentEnvironment
        ) : TiaraABFactoryConfig {
            val config = TiaraABFactoryConfig(
                serviceId = serviceId,
                deploy = deploy,
                errorHandler = errorHandler ?: DefaultErrorHandler(),
                notificationCenter = notificationCenter ?: NotificationCenter(),
                isRunning = isRunning,
                datafileFallback = datafileFallback,
                isUpdateConfigImmediately = isUpdateConfigImmediately,
                isOnPolling = isOnPolling,
                pollingIntervalMilliseconds = pollingIntervalMilliseconds
            )
            return config
        }

        fun isOnPolling(isOnPolling: Boolean): Builder {
            this.isOnPolling = isOnPolling
            return this
        }

        fun isRunning(isRunning: Boolean): Builder {
            this.isRunning = isRunning
            return this
        }

        fun isUpdateConfigImmediately(isUpdateConfigImmediately: Boolean): Builder {
            this.isUpdateConfigImmediately = isUpdateConfigImmediately
            return this
        }

        /**
         * The parameter is non-null, so once set, the fallback cannot be reset to null through
         * this setter.
         */
        fun setDatafileFallback(datafileFallback: String): Builder {
            this.datafileFallback = datafileFallback
            return this
        }

        fun setErrorHandler(errorHandler: ErrorHandler): Builder {
            this.errorHandler = errorHandler
            return this
        }

        fun setNotificationCenter(notificationCenter: NotificationCenter): Builder {
            this.notificationCenter = notificationCenter
            return this
        }

        fun setPollingIntervalMilliseconds(pollingIntervalMilliseconds: Long): Builder {
            // Intervals of 15 minutes or less are ignored
            if(pollingIntervalMilliseconds <= 900_000L) return this
            // Example: 600000 or exactly 900000 leaves the current value unchanged and still
            // returns the Builder, while 1800000 is stored.
            this.pollingIntervalMilliseconds = pollingIntervalMilliseconds
            return this
        }
    }
}
