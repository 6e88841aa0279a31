/*
 * Picks the SPLYT product's policy from the cached roaming policies and returns its chat
 * templates; a missing product or policy gives an empty list.
 */
package chat.usecase

import app.chat.ChatTemplate
import app.core2.RoamingPolicyCache
import com.kakao.splyt.data.model.remote.toServicePolicy

class GetChatTemplatesUseCase(
    private val policyRepository: RoamingPolicyCache,
) {
    suspend operator fun invoke(): List<ChatTemplate> {
        val policies = policyRepository.getPolicy().orEmpty()
        // Stores the list back, so a null cache result is written as an empty list.
        policyRepository.setPolicy(policies)

        val splytPolicy = policies
            .find { it.product_code == "SPLYT" }
            ?.toServicePolicy()

        return splytPolicy?.policy?.chatTemplates ?: emptyList()
    }
}
