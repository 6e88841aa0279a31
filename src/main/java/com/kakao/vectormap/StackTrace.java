/*
 * Lazily created singleton that formats a message followed by "(Class.method:line)" read from the
 * current thread's stack, for the initialization errors thrown and logged by the map classes.
 */
package com.kakao.vectormap;

class StackTrace {
    private StringBuilder builder = new StringBuilder();
    private static StackTrace instance = null;

    /**
     * Creates the instance on first use; later calls return the same object and so share its
     * builder.
     */
    static StackTrace getInstance() {
        if (instance == null) {
            instance = new StackTrace();
        }

        return instance;
    }

    String getLog() {
        return getLog(null);
    }

    String getLog(String appendText) {
        String log = "";

        StackTraceElement[] ste = Thread.currentThread().getStackTrace();

        // Returns an empty string when no stack is available.
        if (ste != null) {
            // Clearing first keeps text from a previous call out of this one.
            builder.setLength(0);
            if (Strings.isNotEmpty(appendText)) {
                builder.append(appendText).append(" ");
            }
            // element 3 is the caller of getLog
            builder.append("(").append(ste[3].getClassName())
                .append(".").append(ste[3].getMethodName())
                .append(":").append(ste[3].getLineNumber())
                .append(")");

            log = builder.toString();
        }

        return log;
    }
}
