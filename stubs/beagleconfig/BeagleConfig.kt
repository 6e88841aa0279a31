// Stand-in for the debug-drawer module's settings (see stubs/beagle/BeagleController.kt): the drawer's theme.
package beagleconfig

data class BeagleConfig(val themeResourceId: Int)
