// Stand-ins for the debug-drawer module's items (see stubs/beagle/BeagleController.kt): each holds what
// BeagleDelegate gives it; this build draws no drawer.
package beagleitems

import beaglemodule.BeagleItem

class BeagleSpacerItem : BeagleItem<Unit>()

class BeagleButtonItem(val title: String, val type: ItemType, val onClick: () -> Unit = {}) : BeagleItem<Unit>() {
    enum class ItemType { SECTION_HEADER, BUTTON }
}

class BeagleLogsItem : BeagleItem<Unit>()

class BeagleAppInfoItem(val appName: String, val packageName: String, val versionName: String) : BeagleItem<Unit>()

class BeagleSystemItem : BeagleItem<Unit>()

class BeagleEnvironmentItem : BeagleItem<Unit>()

class BeagleCrashItem : BeagleItem<Unit>()
