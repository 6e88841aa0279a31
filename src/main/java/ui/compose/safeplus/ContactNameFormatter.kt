/*
 * Turns a contact into its name as a String, for ShowAgreementClick to join.
 */
package ui.compose.safeplus

import com.kakao.taxi.model.Contact

internal object ContactNameFormatter : (Contact) -> CharSequence {
    override fun invoke(contact: Contact): CharSequence {
        return contact.name.toString()
    }
}
