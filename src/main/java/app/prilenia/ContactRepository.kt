/*
 * Stores and reads back a short list of recently chosen contacts through storage built on shared
 * preferences, a Gson converter and the given encryptor. The storage is created lazily on first
 * use. Clearing is deferred until subscription, while reading and saving run at call time and are
 * wrapped in Rx results.
 */
package app.prilenia

import android.content.Context
import app.crypto2.AesEncryptor
import app.koin.KoinManager
import com.google.gson.Gson
import com.kakao.t.library.contactchooserdialog.model.Contact
import converter.GsonConverterFactory
import datastore.SharedPrefsStorage
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.Single

class ContactRepository(context: Context, encryptor: AesEncryptor) {
    /**
     * The storage, and the Gson lookup through Koin, are created only on the first access to
     * cache, not in the constructor.
     */
    private val cacheLazy: Lazy<ContactsStorage> = lazy {
        ContactsStorage(
            SharedPrefsStorage(
                context, "recent_contacts"
            ),
            GsonConverterFactory(
                KoinManager.koin.get<Gson>()
            ), encryptor
        )
    }

    private val cache: ContactsStorage get() = cacheLazy.value

    private companion object {
        /**
         * At most two recent contacts are kept.
         */
        const val MAX_COUNT = 2
    }

    fun clear(): Completable {
        return Completable.create { clearCacheOnSubscribe(it) }
    }

    /**
     * Any failure while clearing goes to the subscriber; tryOnError avoids throwing if the
     * subscriber has already been disposed.
     */
    private fun clearCacheOnSubscribe(e: CompletableEmitter) {
        try {
            this.cache.clear()
            e.onComplete()
        } catch (e2: Throwable) {
            e.tryOnError(e2)
        }
    }

    fun getContacts(): Maybe<List<Contact.OtherContact>> {
        // Storage is read when this method is called, not on subscription; a null list gives an
        // empty Maybe.
        return cache.contacts?.let {
            Maybe.just(it)
        } ?: Maybe.empty()
    }

    fun setContact(contact: Contact.OtherContact): Single<Contact>  {
        // True when a stored contact has the same number and came from the contacts source.
        val isFirstContact = cache.contacts?.any {
            it.number == contact.number && it.from == Contact.OtherContact.From.CONTACT
        } ?: false
        // The chosen contact goes first, followed by the other stored ones, trimmed to MAX_COUNT
        val chosen = mutableListOf(contact.copy(isFromHistory = true))
        val validCached = cache.contacts
            ?.filter { it.number != contact.number }
            .orEmpty()
        // With stored [A, B], choosing C gives [C, A]; choosing B again gives [B, A], because the
        // old B was filtered out above.
        val result = (chosen + validCached).take(MAX_COUNT)
        cache.contacts = result
        // Returns the stored copy, marked as from history, only if the number matched a stored
        // contact from the contacts source; otherwise the contact as passed in is returned.
        val returns = if(isFirstContact) {
            result[0]
        } else {
            contact
        }
        return Single.just(returns)
    }
}
