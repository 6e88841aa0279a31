/*
 * Returns true for every Throwable it receives, without inspecting it.
 */
package app.wheel.call

class DriverNonGatewayHandler : suspend (Throwable) -> Boolean {
    override suspend fun invoke(e: Throwable): Boolean = true
}
