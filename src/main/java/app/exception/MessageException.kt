/*
 * A Throwable subclass that carries only the given message text.
 */
package app.exception

class MessageException(s: String) : Throwable(s)
