// Stand-in for cocos2d-x's Cocos2dxReflectionHelper (the engine's Java library is not served by the registries here).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxReflectionHelper {

    private static final String TAG = "Cocos2dxReflectionHelper";

    /** The value of a static field, or null when it can't be read. */
    public static Object getConstantValue(Class<?> aClass, String constantName) {
        try {
            return aClass.getDeclaredField(constantName).get(null);
        } catch (Exception e) {
            Log.e(TAG, "can not find " + constantName + " in " + aClass.getName(), e);
            return null;
        }
    }

    /** Calls a method on an object; null when it can't be called. */
    public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            return instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (Exception e) {
            Log.e(TAG, "can not invoke " + methodName + " on " + instance.getClass().getName(), e);
            return null;
        }
    }
}
