package com.wx.platform.utils;

import com.wx.common.tools.LogTools;

import java.lang.reflect.Method;

public class WXReflectUtil {

    /**
     * Calls the public method of className with exactly these parameter types on instance. A
     * missing class or method, or an exception in the call, is thrown to the caller.
     */
    public static Object invoke(String className, Object instance, String methodName, Class<?>[] parameterTypes,
                                Object[] paramsValue) throws Exception {
        Method method = Class.forName(className).getMethod(methodName, parameterTypes);
        return method.invoke(instance, paramsValue);
    }

    /**
     * For the plug-ins: calls the method on a new instance of the module class. False, logged
     * under tag, when the module is not packaged or the call fails.
     */
    public static boolean forward(String tag, String className, String methodName, Class<?>[] parameterTypes,
                                  Object[] paramsValue) {
        try {
            invoke(className, Class.forName(className).newInstance(), methodName, parameterTypes, paramsValue);
            return true;
        } catch (Exception e) {
            LogTools.e(tag, "plugin not found ignore error");
            LogTools.e(tag, "error: " + e.getMessage());
            return false;
        }
    }
}
