/*
 * Three singleton smart lock kinds, including an unknown one, implementing SmartLockKind.
 */
package app.smartlock

sealed class SmartLockKindType : SmartLockKind {
    object UnknownKind : SmartLockKindType()
    object LegacyKind : SmartLockKindType()
    object StandardKind : SmartLockKindType()
}
