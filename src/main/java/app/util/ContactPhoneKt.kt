/*
 * Reads the first row of a phone contact URI into a PhoneContact, rewriting a +82 or +820 prefix
 * to 0 and keeping digits only. Yields null when the query gives no cursor or no row.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

fun getNameAndNumberFromContactUri(uri: Uri, context: Context): PhoneContact? {
    val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
    context.contentResolver.query(uri, projection, null, null, null)
            ?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                val name = cursor.getString(0)
                val number = cursor.getString(1)
                // Korea number formatting.
                val korea0Phone =
                        when {
                            // Tested before +82: for example +82010-1234 becomes 010-1234, then
                            // 0101234.
                            number.startsWith("+820") -> number.replaceFirst("+820", "0")
                            number.startsWith("+82") -> number.replaceFirst("+82", "0")
                            else -> number
                        }.replace("[^\\d]".toRegex(), "")
                return PhoneContact(name, korea0Phone)
            }
    return null
}
