package app.smartlock

/**
 * The kind of lock a bike carries, as the lock drivers see it; [SmartLockKindType] holds the kinds.
 */
sealed interface SmartLockKind
