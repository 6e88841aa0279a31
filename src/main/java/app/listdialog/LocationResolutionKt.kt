/*
 * Builds a LocationResolutionHandler for an activity or fragment, registering an intent-sender
 * launcher whose result goes to the given callback.
 */
package app.listdialog

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.fragment.app.Fragment

/**
 * Call this before the activity reaches STARTED, because registerForActivityResult throws if it is
 * called later.
 */
fun ComponentActivity.registerForLocationResolutionResult(onActivityResult: (ActivityResult) -> Unit) =
    LocationResolutionHandler(
        context = { this },
        activityResultLauncher = registerForActivityResult(
            StartIntentSenderForResult(),
            onActivityResult
        )
    )

fun Fragment.registerForLocationResolutionResult(onActivityResult: (ActivityResult) -> Unit) =
    LocationResolutionHandler(
        context = { requireContext() },
        activityResultLauncher = registerForActivityResult(StartIntentSenderForResult(), onActivityResult)
    )
