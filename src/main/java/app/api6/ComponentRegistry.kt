package app.api6

import app.command.Command

/**
 * Looks up registered commands by name.
 */
interface ComponentRegistry {
    /**
     * A null result means no command is registered under that name.
     */
    operator fun get(name: String): Command?

    operator fun contains(name: String): Boolean
}
