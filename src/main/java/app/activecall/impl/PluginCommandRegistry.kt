/*
 * Hands commands from a name-keyed map to a single plugin. It refuses PluginFeatures commands to
 * plugins that do not implement PluginFeatures themselves. Every command it returns is wrapped so
 * that each execution is logged with the plugin id, and any exception it throws is caught and
 * logged.
 */
package app.activecall.impl

import app.api6.ComponentRegistry
import app.api7.PluginFeatures
import app.command.Command
import com.kakao.t.plugin.VerticalPlugin
import timber.log.Timber

class PluginCommandRegistry(
    private val plugin: VerticalPlugin,
    private val commands: Map<String, Command>
) : ComponentRegistry {
    override fun get(name: String): Command? {
        val command = commands[name]
        if (command is PluginFeatures && plugin !is PluginFeatures) {
            Timber.d("Non-internal plugin ${plugin.id} tried to access internal command ${command.name}")
            return null
        }
        return command?.let {
            LoggingCommand(it, plugin.id)
        }
    }

    /**
     * Skips the access check, so it can report true for a name that get returns null for.
     */
    override fun contains(name: String): Boolean = commands.containsKey(name)

    private class LoggingCommand(
        private val base: Command,
        private val caller: String
    ) : Command {
        override val name: String
            get() = base.name

        override fun execute(params: Map<String, Any>) {
            Timber.d("Plugin '$caller' executes command '$name'")
            try {
                base.execute(params)
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }
}
