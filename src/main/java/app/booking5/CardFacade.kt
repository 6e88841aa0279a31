/*
 * Lets callers work with card domain types instead of network DTOs. Each suspend method forwards
 * its arguments to CardService and converts the response with a matching to* extension. The one
 * exception is delete, which returns the service result unmapped.
 */
package app.booking5

import app.booking8.CardCompany
import app.booking8.CardCount
import app.booking8.CardDetail
import app.booking8.RegisterCardRequest
import app.booking8.RegisteredCard
import app.jalleto.api.CardService
import com.kakao.mdrt.data.model.remote.toCard
import com.kakao.mdrt.data.model.remote.toCardCompanyList
import com.kakao.mdrt.data.model.remote.toCardCount
import com.kakao.mdrt.data.model.remote.toCardDetail
import com.kakao.mdrt.data.model.remote.toCardList
import com.kakao.mdrt.data.model.remote.toCardRegisterRequestDto

/**
 * 응용 계층의 [CardService] 호출.
 * 도메인 모델(RegisteredCard/CardDetail/CardCount/List<CardCompany>) ↔ 네트워크 DTO 변환을 담당.
 */
class CardFacade(
  private val cardService: CardService,
) {
  suspend fun card(): List<RegisteredCard> = cardService.card().toCardList()
  /**
   * The type string is passed through unchanged, so its accepted values are whatever
   * CardService.company accepts.
   */
  suspend fun company(type: String): List<CardCompany> = cardService.company(type).toCardCompanyList()
  suspend fun count(): CardCount = cardService.count().toCardCount()
  suspend fun delete(cardId: String) = cardService.delete(cardId)
  suspend fun detail(cardId: String): CardDetail = cardService.detail(cardId).toCardDetail()
  /**
   * Conversion runs both ways here: the domain request becomes a DTO before the call, and the
   * response becomes a RegisteredCard.
   */
  suspend fun register(registerCardRequest: RegisterCardRequest): RegisteredCard =
    cardService.register(registerCardRequest.toCardRegisterRequestDto()).toCard()
}
