/*
 * Returns the fixed count 17; nothing is read or computed.
 */
package app.rentcar.usecase

class DefaultCountUseCase() {
    operator fun invoke(): Int = 17
}
