/*
 * Exposes a constant false flag, callable from Java as SecurityCheck.shouldSkipSecurityCheck.
 */
@file:JvmName("SecurityCheck")

package app.security

public fun shouldSkipSecurityCheck(): Boolean = false
