/*
 * A sealed type whose SingletonState is one shared object instance.
 */
package parking.ui.effect

sealed class SealedBase {
    object SingletonState : SealedBase()
}
