/*
 * Builds diagnostic text from the current thread's stack: getError pairs an exception with the
 * calling stack, and getLog tags a message with one caller's class, method and line.
 */
package com.kakao.vectormap.internal;

public class StackTrace {
    public static String getError(Exception exception){
        StringBuilder sb = new StringBuilder();

        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        if (stackElements != null) {
            StringBuilder e = new StringBuilder();
            int startCount = 0;
            if(stackElements.length > 2) {
                startCount = 2;
            }

            // Frames come from the current thread, not from the exception, skipping the first two
            // when there are more than two.
            for (int i = startCount; i < stackElements.length; i++) {
                e.append(stackElements[i].toString());
                e.append("\n");
            }
            sb.append(exception);
            sb.append("\n");
            sb.append(e.toString());
        } else {
            sb.append(exception);
        }

        return sb.toString();
    }

    public static String getLog() {
        return getLog(null);
    }

    public static String getLog(String msg){
        StringBuilder result = new StringBuilder();
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        if (stackElements != null) {
            result.setLength(0);

            // The message and a trailing space are added only when VectorUtils.isNotEmpty accepts
            // it, giving "msg (Class.method:line)".
            if(VectorUtils.isNotEmpty(msg)) {
                result.append(msg);
                result.append(" ");
            }
            result.append("(");
            // Index 3 is a fixed depth above getLog; getLog() adds a frame, so it names a
            // different caller than a direct getLog(msg) call.
            result.append(stackElements[3].getClassName());
            result.append(".");
            result.append(stackElements[3].getMethodName());
            result.append(":");
            result.append(stackElements[3].getLineNumber());
            result.append(")");

            return result.toString();
        }

        return "";
    }
}
