/*
 * Builds a shareable family billing message from localized strings, the current user's name and a
 * web bridge link ending in the given family id.
 */
package payment.usecase

import kotlinx.coroutines.flow.firstOrNull
import app.config.ServerUrls
import app.resources8.StringIds
import app.util.StringProvider
import com.kakao.t.library.user.domain.repository.UserRepository

class DorreLixLinkMessage(
    private val stage: ServerUrls,
    private val resourceProvider: StringProvider,
    private val userRepository: UserRepository,
) {

    suspend operator fun invoke(familyId: Int): String {
        // Reads only the first emission of the user flow; with no user or no name, the name is an
        // empty string.
        val user = userRepository.user().firstOrNull()
        val name = user?.name.orEmpty()
        val goToMapUrl = StringBuilder()
            .append(stage.webBridgeUrl)
            .append("/launch?type=launch&page=family&sub_url=%2F%3FfamilyId%3D")
            .append(familyId)
            .toString()
        // Sections are split by blank lines in this order: bracketed title, named description,
        // second description, then the link, so familyId 42 makes the last line end in 42.
        return StringBuilder()
            .append("[")
            .append(resourceProvider.getString(StringIds.family_account_member_locked_info))
            .append("]\n\n")
            .append(resourceProvider.getFormatString(StringIds.family_billing_link_copy_description, "name" to name))
            .append("\n\n")
            .append(resourceProvider.getString(StringIds.family_billing_link_copy_description_2))
            .append("\n\n")
            .append(goToMapUrl)
            .toString()
    }
}
