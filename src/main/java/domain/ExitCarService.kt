package domain

/**
 * The valet exit request (ExitCarRepository implements it).
 */
interface ExitCarService {
    suspend fun requestExitCar(bookingId: String)
}
