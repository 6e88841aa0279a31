package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the profile flow for the given destination and reports whether it was completed.
 * The business board destination opens the business profile screen from "my info".
 */
class ProfileContract : ActivityResultContract<ProfileContract.Input, ProfileContract.Result>() {

    data class Input(val destination: Destination) {
        sealed class Destination {
            /** Business board profile of the given account type (e.g. "BUSINESS"). */
            data class Bizboard(val type: String) : Destination()
        }
    }

    sealed class Result {
        object Success : Result()
        object Canceled : Result()
    }

    override fun createIntent(context: Context, input: Input): Intent = when (input.destination) {
        is Input.Destination.Bizboard -> Navigation.zenriRa(context, EntryPoint.MY_INFO)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result =
        if (resultCode == Activity.RESULT_OK) Result.Success else Result.Canceled
}
