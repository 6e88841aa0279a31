package app.command

/** A named action that the host or a plugin offers to the other plugins (see ComponentRegistry). */
interface Command {
    val name: String

    fun execute(params: Map<String, Any>)
}
