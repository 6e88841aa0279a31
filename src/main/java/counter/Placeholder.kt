/*
 * Declares an empty module-internal class with no members or behavior.
 */
package counter

internal class Placeholder
