package net.daum.mf.common.lang.reflect;

/**
 * Class checks the data mappers use to tell lists and maps from plain beans.
 */
public class ReflectUtils {

	/**
	 * True when superclass is clazz itself or one of its superclasses (interfaces are not looked at).
	 */
	public static boolean hasSuperclass(Class<?> clazz, Class<?> superclass) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			if (c == superclass) {
				return true;
			}
		}
		return false;
	}
}
