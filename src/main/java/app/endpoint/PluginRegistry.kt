package app.endpoint

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** Koin qualifiers of the plugin tables that PluginModule builds. */
object PluginRegistry {
    /** Map<String, VerticalPlugin>: plugin id to plugin. */
    val pluginTable: Qualifier = named("pluginTable")

    /** Set<VerticalPlugin> found by ServiceLoader. */
    val plugins: Qualifier = named("plugins")

    /** Map<String, Command>: command name to command. */
    val commands: Qualifier = named("commands")

    /** Map<String, MessageReceiver>: message type to handler. */
    val messageHandlers: Qualifier = named("messageHandlers")
}
