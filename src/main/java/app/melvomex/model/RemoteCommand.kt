/*
 * Fixed set of seven command constants, whose ordinals follow their declaration order.
 */
package app.melvomex.model

enum class RemoteCommand {
  Ping, Lock, Unlock, Horn, HazardLight, LockNor, UnlockNor
}
