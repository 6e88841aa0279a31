/*
 * Returns ContactRepository's RxJava Maybe of other contacts unchanged. Unlike most use cases
 * here, it is not a suspend function.
 */
package taxi.usecase

import app.prilenia.ContactRepository
import com.kakao.t.library.contactchooserdialog.model.Contact
import io.reactivex.Maybe

class GetRecentContactsUseCase(
        private val recentContactRepository: ContactRepository
) {
    fun getContacts(): Maybe<List<Contact.OtherContact>> = recentContactRepository.getContacts()
}
