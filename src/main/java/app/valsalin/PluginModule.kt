/*
 * Builds a Koin module that finds VerticalPlugin implementations with ServiceLoader and derives
 * registries from that one set. The plugin table is created when Koin starts. Each plugin first
 * gets onCreate with an ApiProvider resolved for that plugin, and then the plugins are keyed by
 * id. Commands come only from plugins that also implement CommandProvider. The router is built on
 * the id table, and exportTypes exposes the table, the set and the router.
 */
package app.valsalin

import app.api5.ApiProvider
import app.command.Command
import app.command.CommandProvider
import app.di3.ExportProvider
import app.di3.ExportType
import app.endpoint.PluginRegistry
import com.kakao.t.plugin.VerticalPlugin
import java.util.ServiceLoader
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import plugin.router.PluginRouter
import timber.log.Timber

val pluginModuleProvider: ExportProvider = object : ExportProvider {
    override val module: Module = module {
        // Because this is created eagerly, every plugin's onCreate runs when Koin starts rather
        // than on first lookup.
        single(PluginRegistry.pluginTable, createdAtStart = true) {
            val plugins = get<Set<VerticalPlugin>>(PluginRegistry.plugins)
            Timber.i("Initializing plugins... [${plugins.joinToString()}]")
            plugins.forEach { plugin ->
                plugin.onCreate(get<ApiProvider> { parametersOf(plugin) })
            }
            // When two plugins share an id, toMap keeps the one that comes later in the set.
            plugins.map { it.id to it }.toMap()
        }

        single(PluginRegistry.plugins) {
            ServiceLoader.load(VerticalPlugin::class.java, VerticalPlugin::class.java.classLoader).toSet()
        }

        single<Map<String, Command>>(PluginRegistry.commands) {
            val commands = get<Set<VerticalPlugin>>(PluginRegistry.plugins).flatMap { plugin ->
                if (plugin is CommandProvider) {
                    plugin.commands
                } else {
                    emptyList()
                }
            }
            // The first command registered under a name wins
            val commandTable = LinkedHashMap<String, Command>()
            for (command in commands) {
                if (commandTable.containsKey(command.name)) {
                    continue
                }
                commandTable[command.name] = command
            }
            commandTable
        }

        single { PluginRouter(get(PluginRegistry.pluginTable), get()) }
    }

    override val exportTypes: List<ExportType> = listOf(
        typed(Map::class).with(PluginRegistry.pluginTable),
        typed(Set::class).with(PluginRegistry.plugins),
        typed(PluginRouter::class),
    )
}
