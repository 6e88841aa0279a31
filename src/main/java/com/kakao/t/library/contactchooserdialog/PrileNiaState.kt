/*
 * Immutable Mavericks screen state for picking a contact: recent history, option rows, the typed
 * number, a number and name taken from history, the agreement flags, the current scene and the
 * chosen contact. Each apply method returns a copy with one part changed, so _selectedContact and
 * isValidContact are worked out again on every update. Mavericks keeps the fields marked
 * @PersistState when the process is recreated; the rest return to their defaults.
 */
package com.kakao.t.library.contactchooserdialog

import app.prilenia.PrileNiaArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import app.util.PhoneNumberFormatter
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.contactchooserdialog.model.ContactHistoryVo
import com.kakao.t.library.contactchooserdialog.model.ContactOptionVo
import com.kakao.t.library.contactchooserdialog.model.ContactSceneState

data class PrileNiaState(
    val recentContacts: Async<List<ContactHistoryVo>> = Uninitialized,
    val contactOptions: List<ContactOptionVo> = emptyList(),
    @PersistState val inputContactNumber: String = "",
    @PersistState val historyContactNumber: String = "",
    @PersistState val inputContactName: String? = null,
    @PersistState val isAgreementChecked: Boolean = false,
    @PersistState val isAgreementNeeded: Boolean = true,
    val contactSceneState: ContactSceneState = ContactSceneState.Init,
    val selectedContact: Async<Contact> = Uninitialized,
) : MavericksState {

    /**
     * Mavericks builds the initial state from the screen arguments through this constructor; only
     * the agreement requirement comes from them.
     */
    constructor(args: PrileNiaArgs) : this(
        isAgreementNeeded = args.isAgreementNeeded
    )

    /**
     * Set only while selectedContact is Success; Uninitialized, Loading and Fail all give null.
     */
    val _selectedContact: Contact? = selectedContact()

    // Agreement must be checked when needed; the number checked is the history one once a name is known
    val isValidContact: Boolean = (if (isAgreementNeeded) isAgreementChecked else true) && if (inputContactName.isNullOrBlank()) {
        // With no name known, the typed number decides validity.
        PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(inputContactNumber)
    } else {
        PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(historyContactNumber)
    }

    fun applyRecentContacts(recentContacts: Async<List<ContactHistoryVo>>) = copy(recentContacts = recentContacts)
    fun applyContactOptions(contactOptionOptions: List<ContactOptionVo>) = copy(contactOptions = contactOptionOptions)
    fun applyInputContactNumber(number: String) = copy(inputContactNumber = number)
    fun applyIsAgreementChecked(isChecked: Boolean) = copy(isAgreementChecked = isChecked)

    /**
     * Entering the input scene copies the history entry's number and name. A null entry clears
     * them to "" and null, so validation falls back to the typed number. Other scenes keep these
     * fields unchanged.
     */
    fun applyContactSceneState(contactSceneState: ContactSceneState) = if (contactSceneState is ContactSceneState.ShowContactInput) {
        val contactHistoryVo = contactSceneState.contactHistoryVo
        copy(
            historyContactNumber = contactHistoryVo?.contact?.number ?: "",
            inputContactName = contactHistoryVo?.contact?.name,
            contactSceneState = contactSceneState
        )
    } else {
        copy(contactSceneState = contactSceneState)
    }

    fun applySelectedContact(contact: Async<Contact>) = copy(selectedContact = contact)
}
