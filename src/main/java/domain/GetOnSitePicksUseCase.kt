package domain

/** Looks up the member's on-site picks; null when they can't be had. */
interface GetOnSitePicksUseCase {
    suspend operator fun invoke(): OnSitePickResult?
}
