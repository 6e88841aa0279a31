package taxi.usecase

import app.prilenia.ContactRepository
import com.kakao.t.library.contactchooserdialog.model.Contact
import rx.LastLocationDeferred

class GetRecentContactsUseCase(
        private val recentContactRepository: ContactRepository
) {
    /**
     * Returns the repository's deferred contact list as is, with no filtering here.
     */
    fun getContacts(): LastLocationDeferred<List<Contact.OtherContact>> = recentContactRepository.getContacts()
}
