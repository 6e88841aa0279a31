package app.taxi.payment

/**
 * A home-screen fragment that plays its exit transition before TaxiHomeActivity replaces it.
 */
interface ExitTransitionStarter {
    suspend fun startExitTransition()
}
