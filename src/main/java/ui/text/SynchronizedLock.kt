/*
 * Empty class whose instances serve only as monitors for synchronized.
 */
package ui.text

@PublishedApi internal class SynchronizedLock
