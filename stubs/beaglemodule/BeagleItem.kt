// Stand-in for the debug-drawer module's item type (see stubs/beagle/BeagleController.kt).
package beaglemodule

abstract class BeagleItem<T>
