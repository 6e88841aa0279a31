/*
 * A Throwable subclass with no message, cause or members of its own.
 */
package app.taxi.call

class ViewModelException : Throwable()
