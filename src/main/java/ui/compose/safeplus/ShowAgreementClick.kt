/*
 * Handles the click that opens an agreement's document. It joins the names of all non-null
 * contacts with newlines and adds them to the agreement URL as the VAR_CONTACTINFO query
 * parameter. It then reports the built Uri as a ShowAgreement event.
 */
package ui.compose.safeplus

import android.net.Uri
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.taxi.model.Contact
import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal class ShowAgreementClick(
    private val agreement: Agreement,
    private val contacts: List<Contact>,
    private val onEvent: (SafeReturnSettingEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val url = agreement.url
        // An agreement without a URL makes the click do nothing, and no event is sent.
        if (url != null) {
            val encoded = contacts.filterNotNull().joinToString(
                separator = "\n",
                transform = ContactNameFormatter
            )
            // appendQueryParameter percent-encodes the value, so names A and B give
            // VAR_CONTACTINFO=A%0AB. With no contacts the parameter is still added, with an empty
            // value.
            val finalUrl =
                Uri.parse(url).buildUpon().appendQueryParameter("VAR_CONTACTINFO", encoded)
                    .build()
            onEvent(SafeReturnSettingEvent.ShowAgreement(finalUrl))
        }
    }
}
