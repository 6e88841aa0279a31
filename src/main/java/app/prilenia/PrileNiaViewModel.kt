/*
 * A Mavericks view model drives a contact chooser: it fills its state with the chooser options,
 * scene, agreement flag and typed-in number, loads recent contacts from a repository, and saves a
 * new or chosen contact. The plain setters pass straight to the state's apply functions inside
 * setState. The suspend blocks run through execute, so their results reach state as async values
 * that move from loading to success or failure. sendAnalytics later reads the selected contact to
 * pick the request type it logs.
 */
package app.prilenia

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.koin.KoinManager
import app.resources8.StringIds
import app.util.StringProvider
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.contactchooserdialog.PrileNiaState
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.contactchooserdialog.model.ContactAddressVo
import com.kakao.t.library.contactchooserdialog.model.ContactSceneState
import com.kakao.t.library.contactchooserdialog.model.DirectInputVo
import com.kakao.t.library.contactchooserdialog.model.MyselfVo
import com.kakao.t.library.contactchooserdialog.model.toContactHistoryVo
import device.request.RequestFactory

class PrileNiaViewModel(
    initialState: PrileNiaState,
    private val recentContactRepository: ContactRepository,
    private val resourceProvider: StringProvider,
    private val analyticsAdapter: AnalyticsAdapter,
) : MavericksViewModel<PrileNiaState>(initialState) {

    /**
     * The options list is rebuilt on every call in a fixed order: own phone, address book, then
     * direct input. Only the own-phone item takes isValid.
     */
    fun setContactOptions(isValid: Boolean) = setState {
        applyContactOptions(
            listOf(
                MyselfVo(
                    resourceProvider.getString(StringIds.base_contact_chooser_item_my_phone),
                    isValid
                ),
                ContactAddressVo(resourceProvider.getString(StringIds.base_contact_chooser_item_contact)),
                DirectInputVo(resourceProvider.getString(StringIds.base_contact_chooser_item_direct_input)),
            )
        )
    }

    fun setContactSceneState(contactSceneState: ContactSceneState) = setState {
        applyContactSceneState(contactSceneState)
    }

    fun setIsAgreementChecked(isChecked: Boolean) = setState {
        applyIsAgreementChecked(isChecked)
    }

    fun setInputContactNumber(number: String) = setState {
        applyInputContactNumber(number)
    }

    /**
     * awaitSingleOrNull with orEmpty turns a repository that emits nothing into an empty list
     * instead of null.
     */
    fun getRecentContacts() = suspend {
        recentContactRepository.getContacts().awaitSingleOrNull().orEmpty()
            .map { contact -> contact.toContactHistoryVo() }
    }.execute { applyRecentContacts(it) }

    /**
     * Flags the stored contact whose digits match the given number, so "010-1234-5678" and
     * "01012345678" both reduce to "01012345678" and match.
     */
    fun setByPhoneNumber(phoneNumber: String) = suspend {
        val contacts = recentContactRepository.getContacts().awaitSingleOrNull().orEmpty()
        // Keeps only the digits of a phone number
        val normalize: (String) -> String = { src -> Regex("\\D").replace(src, "") }
        val normalizedPhoneNumber = normalize(phoneNumber)
        // find stops at the first match. The flag then goes to each item equal to it, and every
        // other item gets the default conversion.
        val contact = contacts.find { contact ->
            normalize(contact.number) == normalizedPhoneNumber
        }

        contacts.map { if (it == contact) it.toContactHistoryVo(true) else it.toContactHistoryVo() }
    }.execute { applyRecentContacts(it) }

    /**
     * withState reads one state snapshot, so the name and number are fixed before the suspend
     * block runs.
     */
    fun addContact() = withState { state ->
        val inputContactName = state.inputContactName
        // A named contact takes the history number, otherwise the typed-in number is used
        val contactNumber = Regex("\\D").replace(
            if (!inputContactName.isNullOrBlank()) state.historyContactNumber else state.inputContactNumber,
            ""
        )
        suspend {
            // The number and the source are both chosen by a blank check, so a blank name takes
            // the typed-in number and is tagged DIRECT_INPUT.
            val contact = Contact.OtherContact(
                contactNumber,
                if (inputContactName.isNullOrBlank()) Contact.OtherContact.From.DIRECT_INPUT else Contact.OtherContact.From.CONTACT,
                inputContactName
            )
            // The contact emitted back by setContact, not the one built here, becomes the selected
            // contact.
            recentContactRepository.setContact(contact).await()
        }.execute { applySelectedContact(it) }
    }

    /**
     * Wrapping the value in suspend sends a direct choice through the same async path that
     * addContact uses.
     */
    fun setSelectedContact(contact: Contact) = suspend { contact }.execute { applySelectedContact(it) }

    internal fun sendAnalytics() = withState { state ->
        val contact = state._selectedContact
        // History is checked before source, so a history item from the address book still logs
        // HISTORY. Any contact that is not an OtherContact logs MY_NUMBER.
        val type = if (contact is Contact.OtherContact) {
            when {
                contact.isFromHistory -> RequestFactory.RequestType.HISTORY
                contact.from == Contact.OtherContact.From.CONTACT -> RequestFactory.RequestType.CONTACTS
                else -> RequestFactory.RequestType.DIRECT_INPUT
            }
        } else {
            RequestFactory.RequestType.MY_NUMBER
        }
        analyticsAdapter.logTiara(RequestFactory.create(type))
    }

    companion object : MavericksViewModelFactory<PrileNiaViewModel, PrileNiaState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: PrileNiaState
        ): PrileNiaViewModel {
            // The three root-scope lookups are resolved by the constructor's parameter types:
            // repository, string provider and analytics adapter.
            val koin = KoinManager.getKoin()
            return PrileNiaViewModel(
                state,
                koin.scopeRegistry.rootScope.get(),
                koin.scopeRegistry.rootScope.get(),
                koin.scopeRegistry.rootScope.get()
            )
        }
    }
}
