/*
 * Builds AbTestClient instances either asynchronously, handing the result to a StartListener, or
 * synchronously as a return value. Each public entry picks a path by config.isOnPolling: the
 * polling paths use UpdatingTiaraAbClient with the configured period, and the others use
 * DefaultTiaraAbClient. When config.isRunning is false, every path yields a fallback client whose
 * config provider returns null, and the polling paths first call stopUpdate on the updater they
 * just built. Otherwise the initialized config manager is wrapped in an AbTestClient with the
 * config's notification center and error handler.
 */
package app.tiara

import abtest.client.AbTestClient
import android.content.Context
import app.tiara.abtest.TiaraConfigProvider
import com.kakao.tiara.ab.config.TiaraABConfig
import sdk.datafile.LoggerProvider
import tiara.ab.client.DefaultTiaraAbClient
import tiara.ab.client.UpdatingTiaraAbClient

class TiaraABClientFactory {
    companion object : LoggerProvider {

        private fun initializeAsync(context: Context, config: TiaraABFactoryConfig, startListener: StartListener) {
            UpdatingTiaraAbClient(
                context = context,
                serviceId = config.serviceId,
                deploy = config.deploy,
                datafileFallback = config.datafileFallback,
                notificationCenter = config.notificationCenter
            ).apply {
                // This return leaves initializeAsync itself from inside apply, so asyncInitialize
                // is skipped and the listener receives the fallback client at once.
                if (!config.isRunning) {
                    this.stopUpdate(context)
                    startListener.onStart(createFallbackInstance())
                    return
                }
                // The listener is called only from this completion callback, where it is the
                // initialized config manager, so the client may arrive after initializeAsync
                // returns.
                this.asyncInitialize(
                    context = context,
                    periodMilliseconds = config.pollingIntervalMilliseconds,
                    isUpdateDatafileImmediately = config.isUpdateConfigImmediately
                ) {
                    val tiaraAbTest = AbTestClient(
                        configManager = it,
                        notificationCenter = config.notificationCenter,
                        errorHandler = config.errorHandler
                    )
                    startListener.onStart(tiaraAbTest)
                }
            }
        }

        private fun initializeFallbackAsync(context: Context, config: TiaraABFactoryConfig, startListener: StartListener) {
            // Unlike the polling path, no DefaultTiaraAbClient is created when disabled, so there
            // is nothing to stop.
            if (!config.isRunning) {
                startListener.onStart(createFallbackInstance())
                return
            }
            DefaultTiaraAbClient(
                context = context,
                serviceId = config.serviceId,
                deploy = config.deploy,
                datafileFallback = config.datafileFallback
            ).apply {
                this.asyncInitialize {
                    val tiaraAbTest = AbTestClient(
                        configManager = it,
                        notificationCenter = config.notificationCenter,
                        errorHandler = config.errorHandler
                    )
                    startListener.onStart(tiaraAbTest)
                }
            }
        }

        // Client whose config provider never yields a config
        private fun createFallbackInstance() = AbTestClient(
            configManager = object : TiaraConfigProvider {
                override val config: TiaraABConfig?
                    get() = null
            }
        )

        private fun initializeSync(context: Context, config: TiaraABFactoryConfig): AbTestClient {
            val tiaraAbTest = UpdatingTiaraAbClient(
                context = context,
                serviceId = config.serviceId,
                deploy = config.deploy,
                datafileFallback = config.datafileFallback,
                notificationCenter = config.notificationCenter
            ).apply {
                // This return exits initializeSync from inside apply, so the run block below never
                // wraps the stopped updater.
                if (!config.isRunning) {
                    this.stopUpdate(context)
                    return createFallbackInstance()
                }
                // apply returns its receiver, so after syncInitialize the run block wraps this
                // same updater as the config manager.
                this.syncInitialize(
                    context = context,
                    periodMilliseconds = config.pollingIntervalMilliseconds,
                    isUpdateDatafileImmediately = config.isUpdateConfigImmediately
                )
            }.run {
                AbTestClient(
                    configManager = this,
                    notificationCenter = config.notificationCenter,
                    errorHandler = config.errorHandler
                )
            }
            return tiaraAbTest
        }

        private fun initializeFallbackSync(context: Context, config: TiaraABFactoryConfig): AbTestClient {
            if (!config.isRunning) return createFallbackInstance()
            val defaultTiaraAbClient = DefaultTiaraAbClient(
                context = context,
                serviceId = config.serviceId,
                deploy = config.deploy,
                datafileFallback = config.datafileFallback
            )
            // Only the immediate-update flag is passed here; the default client receives no
            // polling period.
            defaultTiaraAbClient.syncInitialize(config.isUpdateConfigImmediately)
            return AbTestClient(
                configManager = defaultTiaraAbClient,
                notificationCenter = config.notificationCenter,
                errorHandler = config.errorHandler
            )
        }

        /**
         * The expression evaluates to Unit; callers get the client only through startListener,
         * possibly after this call returns.
         */
        fun asyncGetNewInstance(
            context: Context,
            config: TiaraABFactoryConfig,
            startListener: StartListener
        ) = if(config.isOnPolling) {
            initializeAsync(context = context, config = config, startListener = startListener)
        } else {
            initializeFallbackAsync(context = context, config = config, startListener = startListener)
        }

        /**
         * Returns the client directly; both branches still fall back to the null-config client
         * when isRunning is false.
         */
        fun syncGetNewInstance(
            context: Context,
            config: TiaraABFactoryConfig
        ): AbTestClient {
            return if(config.isOnPolling) {
                initializeSync(context = context, config = config)
            } else {
                initializeFallbackSync(context = context, config = config)
            }
        }
    }
}
