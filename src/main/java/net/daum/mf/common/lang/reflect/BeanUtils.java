package net.daum.mf.common.lang.reflect;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.AbstractMap;

/**
 * JavaBeans spec에 따른 Bean의 표준 메소드 사용을 지원한다.
 *
 */
public final class BeanUtils
{
	private BeanUtils()
	{
	}

	/**
	 * 인자로 넘어온 객체에서 propName에 해당하는 값을 얻는다.
	 * 
	 * @param targetObj
	 *            타겟 객체
	 * @param propName
	 *            프로퍼티 이름
	 * @return 프로퍼티 값
	 */
	public static Object getProperty(Object targetObj, String propName)
	{
		// A null target or empty name gives null without any reflection.
		if (targetObj == null || TextUtils.isEmpty(propName) == true)
		{
			return null;
		}

		Object propObj = null;
		try
		{
			Class<?> clazz = targetObj.getClass();

			// Only the first character is upper-cased: "name" becomes "getName" and "x" becomes
			// "getX".
			StringBuilder methodName = new StringBuilder().append("get").append(Character.toUpperCase(propName.charAt(0)));
			if (propName.length() > 1)
			{
				methodName.append(propName.substring(1));
			}

			// Any failure is swallowed, so an error looks the same as a null property.
			propObj = MethodInvoker.invokeMethod(clazz, targetObj, methodName.toString());
		}
		catch (Exception ignored) {}

		return propObj;
	}

	/**
	 * 인자로 넘어온 value를 targetObj의 propName에 해당하는 프라퍼티에 설정한다. targetObj의의 propName에 해당하는 setter가 있어야 한다.
	 * 
	 * @param targetObj
	 *            타겟 객체
	 * @param propName
	 *            프로퍼티 이름
	 * @param value
	 *            설정할 프로퍼티 값
	 */
	@SuppressWarnings("unchecked")
	public static void setProperty(Object targetObj , String propName , Object value)
	{
		if (targetObj == null || TextUtils.isEmpty(propName) == true)
		{
			return;
		}

		Class<?> clazz = targetObj.getClass();
		// Map targets are written with put under propName instead of through a setter.
		if(ReflectUtils.hasSuperclass(clazz, AbstractMap.class) == true)
		{
			try
			{
				((AbstractMap<String, Object>)targetObj).put(propName, value);
			}
			catch(Exception ignored){}
		}
		else
		{
			StringBuilder methodName = new StringBuilder().append("set").append(Character.toUpperCase(propName.charAt(0)));
			if (propName.length() > 1)
			{
				methodName.append(propName.substring(1));
			}

			Method method = null;
			// Methods declared on the exact class are searched first, then public ones including
			// inherited ones. With overloads the last one in array order wins.
			for (Method declaredMethod : clazz.getDeclaredMethods())
			{
				if (declaredMethod.getName().equals(methodName.toString()))
				{
					method = declaredMethod;
				}
			}

			if (method == null)
			{
				for (Method publicMethod : clazz.getMethods())
				{
					if (publicMethod.getName().equals(methodName.toString()))
					{
						method = publicMethod;
					}
				}
			}

			if(method == null)
			{
				return;
			}

			if (method != null)
			{
				try
				{
					// A wrong argument type or a failing setter is silently ignored.
					method.invoke(targetObj, value);
				}
				catch (Exception ignored){}
			}
		}
	}
}
