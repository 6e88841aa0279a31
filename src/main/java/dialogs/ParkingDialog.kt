package dialogs

import androidx.fragment.app.Fragment

/**
 * Dialogs of the older parking plugin's fragments, shown over the given fragment.
 */
class ParkingDialog(val fragment: Fragment)
