/*
 * Assigns values onto target objects by reflection for the XML parser. The Object overload routes
 * by target kind: maps are set directly, lists take appended items, and beans are set through
 * their getter's return type. List-typed bean properties are created on first use and then
 * appended to. The String overload first converts text to the getter's return type with
 * objectFromString. All failures are swallowed, so a bad value leaves the target unchanged.
 */
package net.daum.mf.common.data.xml;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.AbstractMap;

import net.daum.mf.common.data.mapping.MappingNode;
import net.daum.mf.common.lang.reflect.BeanUtils;
import net.daum.mf.common.lang.reflect.ReflectUtils;

public final class DataMapperUtils {

	private DataMapperUtils() {
	}

	/**
	 * Builds "get" plus the capitalised name, for example "title" to "getTitle", and looks up a
	 * public no-argument method. It returns null for a null object, an empty name, the root marker
	 * or a missing getter. An "is" getter alone is not found.
	 */
	private static Method getGetterMethodType(Object object, String attributeName) {

		if (object == null || TextUtils.isEmpty(attributeName)) {
			return null;
		}

		if (attributeName.equals(MappingNode.NAME_ROOT)) {
			return null;
		}

		Class<? extends Object> cls = object.getClass();

		String nameForMethod = "get" + Character.toUpperCase(attributeName.charAt(0));
		if (attributeName.length() > 1) {
			nameForMethod += attributeName.substring(1);
		}

		Method method = null;
		try {
			method = cls.getMethod(nameForMethod, new Class<?>[0]);
		} catch (NoSuchMethodException e) {
		}

		return method;
	}

	private static Object objectFromString(String value, Class<?> propertyType) {
		return objectFromString(value, propertyType, false);
	}

	/**
	 * With no getter the call does nothing. A getter whose return type extends AbstractList makes
	 * the value an appended item, not a replacement.
	 */
	public static void setProperty(Object object, String attributeName, Object propertyValue) {
		if (object instanceof AbstractMap) {
			BeanUtils.setProperty(object, attributeName, propertyValue);
		} else if (object instanceof AbstractList && attributeName.equals(MappingNode.NAME_ARRAY)) {
			setPropertyListItem((AbstractList<?>) object, propertyValue);
		} else {
			Method getter = getGetterMethodType(object, attributeName);
			if (getter != null) {
				try {
					Class<?> propertyType = getter.getReturnType();
					if (ReflectUtils.hasSuperclass(propertyType, AbstractList.class)) {
						AbstractList<?> list = (AbstractList<?>) BeanUtils.getProperty(object, attributeName);
						if (list == null) {
							// Needs a concrete list type with a public no-argument constructor.
							// Otherwise the exception is swallowed and nothing is added.
							list = (AbstractList<?>) propertyType.newInstance();
							BeanUtils.setProperty(object, attributeName, list);
						}
						setPropertyListItem(list, propertyValue);
					} else {
						BeanUtils.setProperty(object, attributeName, propertyValue);
					}
				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * The raw cast lets any value be added whatever the list's declared element type.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void setPropertyListItem(AbstractList<?> list, Object value) {
		((AbstractList) list).add(value);
	}

	/**
	 * Parses text into the given primitive or wrapper type; String is returned as is and any other
	 * type gives null. Only the byte, short, int and long branches flag a parse failure for one
	 * recovery pass. A float, double or other failure reaches the outer catch and yields null.
	 * Boolean parsing never throws and gives false for anything but "true".
	 */
	private static Object objectFromString(String $value, Class<?> propertyType, boolean isDissectionValue) {

		Object result = null;

		try {
			boolean isParseException = false;

			if (propertyType.isPrimitive()) {
				if (propertyType.equals(byte.class)) {
					try {
						result = Byte.parseByte($value);
					} catch (NumberFormatException ex) {
						isParseException = true;
					}
				} else if (propertyType.equals(short.class)) {
					try {
						result = Short.parseShort($value);
					} catch (NumberFormatException ex) {
						isParseException = true;
					}
				} else if (propertyType.equals(int.class)) {
					try {
						result = Integer.parseInt($value);
					} catch (NumberFormatException ex) {
						isParseException = true;
					}
				} else if (propertyType.equals(long.class)) {
					try {
						result = Long.parseLong($value);
					} catch (NumberFormatException ex) {
						isParseException = true;
					}
				} else if (propertyType.equals(boolean.class)) {
					result = Boolean.parseBoolean($value);
				} else if (propertyType.equals(float.class)) {
					result = Float.parseFloat($value);
				} else if (propertyType.equals(double.class)) {
					result = Double.parseDouble($value);
				}
			} else {
				if (propertyType.equals(String.class)) {
					result = $value;
				} else if (propertyType.equals(Byte.class)) {
					try {
						result = Byte.parseByte($value);
					} catch (NumberFormatException ex) {
						isParseException = true;
					}
				} else if (propertyType.equals(Short.class)) {
					try {
						result = Short.parseShort($value);
					} catch (NumberFormatException ex) {
						isParseException = true;
					}
				} else if (propertyType.equals(Integer.class)) {
					try {
						result = Integer.parseInt($value);
					} catch (NumberFormatException ex) {
						isParseException = true;
					}
				} else if (propertyType.equals(Long.class)) {
					try {
						result = Long.parseLong($value);
					} catch (NumberFormatException ex) {
						isParseException = true;
					}
				} else if (propertyType.equals(Boolean.class)) {
					result = Boolean.parseBoolean($value);
				} else if (propertyType.equals(Float.class)) {
					result = Float.parseFloat($value);
				} else if (propertyType.equals(Double.class)) {
					result = Double.parseDouble($value);
				}
			}

			// Recovery runs once, because the recursive call passes true. It trims the text, drops
			// a leading "+", and parses the first run of digits and minus signs.
			if (isParseException && !isDissectionValue) {
				$value = $value.trim();
				if ($value.startsWith("+")) {
					$value = $value.substring(1);
				}

				// For example, "12px" splits into ["12"], so an int property gets 12.
				String[] values = $value.split("[^-0-9]");
				int len = values.length;
				if (len > 0) {
					result = objectFromString(values[0], propertyType, true);
				}
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * A String argument selects this overload over the Object one. Unlike that overload it does
	 * not handle NAME_ARRAY.
	 */
	public static void setProperty(Object object, String attributeName, String propertyValue) {

		if (object instanceof AbstractMap) {
			BeanUtils.setProperty(object, attributeName, propertyValue);
		} else {
			Method getter = getGetterMethodType(object, attributeName);
			if (getter != null) {
				try {
					Class<?> propertyType = getter.getReturnType();
					// Null here means either an unsupported type or text that could not be parsed
					// even after recovery.
					Object value = objectFromString(propertyValue, propertyType);
					if (value != null) {
						BeanUtils.setProperty(object, attributeName, value);
					} else {
						// Falls back to appending the raw string when the property is a list, so
						// repeated text elements collect into a list such as ArrayList<String>.
						if (ReflectUtils.hasSuperclass(propertyType, AbstractList.class)) {
							AbstractList<?> list = (AbstractList<?>) BeanUtils.getProperty(object, attributeName);
							if (list == null) {
								list = (AbstractList<?>) propertyType.newInstance();
								BeanUtils.setProperty(object, attributeName, list);
							}
							setPropertyListItem(list, propertyValue);
						}
					}
				} catch (Exception e) {
				}
			}
		}

	}
}
