package net.daum.mf.common.lang.reflect;

import java.lang.reflect.Method;

/**
 * Calls a public no-argument method by name, as BeanUtils does for property getters.
 */
public class MethodInvoker {

	public static Object invokeMethod(Class<?> clazz, Object target, String methodName) throws Exception {
		Method method = clazz.getMethod(methodName);
		return method.invoke(target);
	}
}
