package repository

/**
 * Repository of the designated-driver reservations, resolved through Koin by the reserve screens.
 * Those pieces use no member of it.
 */
interface ReserveRepository
