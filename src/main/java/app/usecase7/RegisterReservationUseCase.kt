/*
 * Turns secure fields into a card registration request and sends it through the card repository.
 * Fields are mapped in order to CardNumber entries, which are serialized as one JSON list string
 * in cardNumber; the result of register is returned.
 */
package app.usecase7

import app.booking.repository.CardRepository
import app.booking7.CardNumber
import app.booking8.RegisterCardRequest
import app.booking8.RegisteredCard
import app.composable.SecureField
import app.composable.SecurityLevel
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * 카드 등록
 *
 * SECURE 필드는 공개키로 암호화하고, PLAIN 필드는 값을 이어붙여 JSON 으로 직렬화해 전송한다.
 */
class RegisterReservationUseCase(
    private val repository: CardRepository,
    private val encryptSecureKeys: RsaEncryptor,
    private val json: Json
) {
    suspend operator fun invoke(
        companyId: Long, sessionKey: String, publicKey: String, secureFields: List<SecureField>
    ): RegisteredCard {
        val request = RegisterCardRequest(
            corpId = companyId,
            cardNumber = json.encodeToString(
                serializer = ListSerializer(CardNumber.serializer()),
                value = secureFields.map {
                    when (it.type) {
                        // SECURE values are each encrypted with the public key, and the session
                        // key goes with them.
                        SecurityLevel.SECURE -> CardNumber(
                            keys = encryptSecureKeys(it.values, publicKey),
                            sessionKey = sessionKey, isSecurityKey = true
                        )

                        // PLAIN values are joined with no separator into one entry, so ["12",
                        // "34"] becomes ["1234"].
                        SecurityLevel.PLAIN -> CardNumber(listOf(it.values.joinToString("")))
                    }
                }
            )
        )
        return repository.register(request)
    }
}
