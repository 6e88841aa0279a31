package net.daum.mf.report;

/**
 * Stands for a crash of native code in a crash report: it is never thrown, it only gives the
 * report an exception to describe.
 */
public class NativeCrashException extends Exception {
    public NativeCrashException() {
        super("Native crash");
    }
}
