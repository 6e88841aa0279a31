/*
 * Declares an exception type that carries no message or cause of its own.
 */
package usecase

class SharingException : Throwable()
