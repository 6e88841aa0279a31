package app.smartlock

/**
 * Closed set of kinds; Unknown is a real value, not null.
 */
sealed class SmartLockKindType : SmartLockKind {
    object Unknown : SmartLockKindType()
    object Legacy : SmartLockKindType()
    object Standard : SmartLockKindType()
}
