package address

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

object ContactLookup {
    /**
     * Returns the display name and a digits-only number from the first row. Returns null when the
     * uri is null or the query yields no cursor or no row.
     */
    fun getNameAndNumberFromUri(contactUri: Uri?, context: Context): Pair<String, String>? {
        contactUri ?: return null
        var result: Pair<String, String>? = null

        val cursor = context.contentResolver.query(
            contactUri,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 이름
                ContactsContract.CommonDataKinds.Phone.NUMBER        // 번호
            ),
            null,
            null,
            null
        )

        cursor?.use {
            if (!it.moveToFirst()) return@use
            val name = it.getString(0)
            // "+820" is checked before "+82" so the trunk 0 is not doubled: "+8201012345678" and
            // "+82 10-1234-5678" both end as "01012345678". Non-digits are stripped only
            // afterwards, so the "+" is still there for the prefix checks.
            val phoneNumber = it.getString(1).run {
                when {
                    startsWith("+820") -> replaceFirst("+820", "0")
                    startsWith("+82") -> replaceFirst("+82", "0")
                    else -> this
                }
            }.replace("[^\\d]".toRegex(), "")
            result = name to phoneNumber
        }

        return result
    }
}
