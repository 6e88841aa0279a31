/*
 * Lists card companies for the given type string, which is passed unchanged to the card
 * repository.
 */
package app.usecase7

import app.booking8.CardCompany
import app.booking.repository.CardRepository

class CompanyListUseCase(private val repository: CardRepository) {

    suspend operator fun invoke(type: String): List<CardCompany> {
        return repository.company(type)
    }
}
