/*
 * Holds the list of removed-call keys that CallCache reads and replaces.
 */
package app.call2

interface LocalCache {
    var removedCalls: List<String>
}
