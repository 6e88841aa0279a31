/*
 * Declares a throwable subtype that carries no message or cause.
 */
package app.rentcar.usecase

class UseCaseFailureException : Throwable()
