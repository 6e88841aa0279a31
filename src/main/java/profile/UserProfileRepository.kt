package profile

/**
 * The user's profile store as the older wheel call screen injects it (it only holds it; nothing
 * reads a member of it).
 */
interface UserProfileRepository
