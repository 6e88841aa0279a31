package mavericksargs

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Puts Mavericks arguments on a fragment under the key the Mavericks view model factory reads
 * ("mavericks:arg"), keeping the fragment's other arguments.
 */
object MavericksArgs {
    private const val KEY_ARG = "mavericks:arg"

    fun addMavericksArgs(fragment: Fragment, args: Parcelable) {
        val bundle = fragment.arguments ?: Bundle()
        bundle.putParcelable(KEY_ARG, args)
        fragment.arguments = bundle
    }
}
