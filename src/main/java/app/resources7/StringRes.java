/*
 * Holds a single public, static, reassignable int field named loading.
 */
package app.resources7;

public final class StringRes {
    public static int loading = 2131951656;
}
