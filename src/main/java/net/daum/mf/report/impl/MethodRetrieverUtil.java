package net.daum.mf.report.impl;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Describes a class's state for a crash report: each public static method without parameters
 * that returns a value, called, one "name=result" line each, sorted by name.
 */
public final class MethodRetrieverUtil {

    private MethodRetrieverUtil() {
    }

    public static String getMethodAndResults(Class<?> type) {
        StringBuilder result = new StringBuilder();
        Method[] methods = type.getMethods();
        Arrays.sort(methods, new Comparator<Method>() {
            @Override
            public int compare(Method a, Method b) {
                return a.getName().compareTo(b.getName());
            }
        });
        for (Method method : methods) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                    || method.getReturnType() == Void.TYPE) {
                continue;
            }
            result.append(method.getName()).append('=');
            try {
                result.append(method.invoke(null));
            } catch (Exception e) {
                result.append("N/A");
            }
            result.append('\n');
        }
        return result.toString();
    }
}
