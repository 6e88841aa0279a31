package app.command

/** A plugin that offers commands; PluginModule collects them into the command table. */
interface CommandProvider {
    val commands: List<Command>
}
