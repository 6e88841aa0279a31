/*
 * Builds a no-argument click handler that asks the given launcher to start a contact pick.
 */
package ui.compose.safeplus

import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

internal fun ContactPickLauncher(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
): () -> Unit {
    return {
        // ACTION_PICK on the phone-data content URI asks a contacts app to return one phone-number
        // row, and the result goes to the callback that was registered with the launcher.
        val intent = Intent(
            Intent.ACTION_PICK,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        )
        launcher.launch(intent)
    }
}
