/*
 * Fetches the fare policy by delegating directly to the fare repository.
 */
package app.usecase7

import app.booking.repository.FareRepository

/**
 * 요금 정책 조회
 *
 */
class GetFareUseCase(private val fareRepository: FareRepository) {
  suspend operator fun invoke() = fareRepository.fare()
}
