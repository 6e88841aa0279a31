package orderaddress

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * Reads the contact the phone-number picker returned.
 */
object ContactNameResolver {

    /**
     * The (display name, phone number) of the picked phone row; null when there is no uri, the row
     * is gone or the query fails.
     */
    fun getNameAndNumberFromUri(uri: Uri?, context: Context): Pair<String, String>? {
        if (uri == null) return null
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
        )
        return try {
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                val name = cursor.getString(0).orEmpty()
                val number = cursor.getString(1).orEmpty()
                name to number
            }
        } catch (e: SecurityException) {
            null
        }
    }
}
