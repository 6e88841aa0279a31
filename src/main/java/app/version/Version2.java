/*
 * Parses and models versions of the form major.minor.patch: parse checks the text against one
 * pattern and hands the numbers to create, which builds a VersionValue. Ordering, equality and
 * hashing use major, minor and patch only, so 1.2.3-beta equals 1.2.3; toString writes the
 * description back after a dash.
 */
package app.version;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigInteger;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A version "major.minor.patch", with an optional "-description" after it. Versions compare by
 * their numbers alone.
 */
public abstract class Version2 implements Comparable<Version2> {
    /**
     * Minor and patch are required, so "1.2" is rejected; the description is everything after the
     * first dash that follows the patch, so "1.2.3-rc-1" gives "rc-1".
     */
    private static final Pattern VERSION_STRING_PATTERN =
            Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?");

    Version2() {
    }

    /** The version the text names, or null when it is not of the form above. */
    @Nullable
    public static Version2 parse(@NonNull String versionString) {
        Matcher matcher = VERSION_STRING_PATTERN.matcher(versionString);
        if (!matcher.matches()) {
            return null;
        }
        int major = Integer.parseInt(matcher.group(1));
        int minor = Integer.parseInt(matcher.group(2));
        int patch = Integer.parseInt(matcher.group(3));
        // A missing description becomes empty, which toString then leaves out.
        String description = matcher.group(4) != null ? matcher.group(4) : "";
        return create(major, minor, patch, description);
    }

    @NonNull
    public static Version2 create(int major, int minor, int patch, @NonNull String description) {
        return new VersionValue(major, minor, patch, description);
    }

    public abstract int getMajor();

    abstract int getMinor();

    abstract int getPatch();

    abstract String getDescription();

    /**
     * Packs the three numbers into one value, major above minor above patch, 32 bits apart, so a
     * single comparison orders them: 1.10.0 sorts after 1.2.9 because minor 10 is greater than 2.
     */
    private static BigInteger toBigInteger(int major, int minor, int patch) {
        return BigInteger.valueOf(major).shiftLeft(32)
                .or(BigInteger.valueOf(minor)).shiftLeft(32)
                .or(BigInteger.valueOf(patch));
    }

    @Override
    public int compareTo(@NonNull Version2 other) {
        return toBigInteger(getMajor(), getMinor(), getPatch())
                .compareTo(toBigInteger(other.getMajor(), other.getMinor(), other.getPatch()));
    }

    /** Compares major and minor only; negative, zero or positive as this is older, equal, newer. */
    public int compareTo(int major, int minor) {
        // Patch is not looked at: 1.2.9 compared with (1, 2) gives 0.
        if (getMajor() != major) {
            return getMajor() < major ? -1 : 1;
        }
        if (getMinor() != minor) {
            return getMinor() < minor ? -1 : 1;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Version2)) {
            return false;
        }
        Version2 other = (Version2) obj;
        return getMajor() == other.getMajor() && getMinor() == other.getMinor()
                && getPatch() == other.getPatch();
    }

    @Override
    public final int hashCode() {
        // Built from the same three numbers as equals, so equal versions share a hash whatever
        // their descriptions.
        return ((getMajor() * 31) + getMinor()) * 31 + getPatch();
    }

    @NonNull
    @Override
    public final String toString() {
        // Locale.US keeps the digits ASCII whatever the default locale is.
        StringBuilder builder = new StringBuilder(
                String.format(Locale.US, "%d.%d.%d", getMajor(), getMinor(), getPatch()));
        if (!getDescription().isEmpty()) {
            builder.append('-').append(getDescription());
        }
        return builder.toString();
    }
}
