/*
 * Holds a single mutable integer id named loading, whose upper half, 0x7f13, no other class in
 * this package uses.
 */
package app.resource2;

final public class LoadingIds {

    public static int loading = 0x7f130028;

}
