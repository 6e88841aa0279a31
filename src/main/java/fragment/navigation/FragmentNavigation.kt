package fragment.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import timber.log.Timber

/**
 * Navigates to the given [direction] with the Fragment's NavController, logging
 * instead of throwing if navigation fails.
 *
 * @param direction The [NavDirections] to navigate to.
 */
fun Fragment.navigateTo(direction: NavDirections) {
    // navigate throws when the direction is not valid from the current destination, such as after
    // a repeated tap; it is logged instead of crashing.
    try {
        findNavController().navigate(direction)
    } catch (e: Exception) {
        Timber.tag("Fragment.navigateTo").w(e)
    }
}

/**
 * kotlin reified 를 사용하여 Intent 생성 boilerPlate 코드를 제거
 */
inline fun <reified T : Activity> Activity.startActivity(intentBuilder: Intent.() -> Unit) {
    val intent: Intent = Intent(this, T::class.java)
    // The builder runs before launch, so any extras and flags it sets are sent.
    intent.intentBuilder()
    startActivity(intent)
}
