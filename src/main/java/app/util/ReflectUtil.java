/*
 * Wraps Java reflection and fastjson2 to build objects, find methods by class name and read
 * version constants from a class. Failed lookups are logged as warnings and give null or an empty
 * string instead of throwing, so callers must check results.
 */
package app.util;

import com.alibaba.fastjson2.JSONObject;
import com.wd.adapter.AdapterBase;
import com.wd.util.debug.WDDebug;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectUtil {

    public static Object parseJson(String data, Class clz) {
        return JSONObject.parseObject(data, clz);
    }

    /**
     * Needs an accessible no-arg constructor; instantiation or access failures return null with
     * nothing logged.
     */
    public static Object newInstance(Class clz) {
        try {
            return clz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
        }
        return null;
    }

    public static AdapterBase getInstance(String name, String method) {
        return getInstance(name, method, true);
    }

    /**
     * Calls the named public no-argument static method and casts its result to AdapterBase. A
     * non-null result has initInternalLibraryHasExecution called before it is returned, and both
     * values of callback lead to that same call.
     */
    public static AdapterBase getInstance(String name, String method, boolean callback) {
        Object obj = null;
        try {
            Class adapterClass = Class.forName(name);
            Method instanceMethod = adapterClass.getMethod(method);
            obj = instanceMethod.invoke(null);
            if (obj != null) {
                // A result that isn't an AdapterBase throws ClassCastException, which none of the
                // catches below handle.
                AdapterBase adapter = (AdapterBase) obj;
                if (callback) {
                    adapter.initInternalLibraryHasExecution();
                } else {
                    adapter.initInternalLibraryHasExecution();
                }
            }
        } catch (ClassNotFoundException e) {
            WDDebug.LogW("wd_common", "GetInstanceMethod()=> ClassNotFoundException error", e.getMessage(), " -> ", method);
        } catch (NoSuchMethodException e) {
            WDDebug.LogW("wd_common", "GetInstanceMethod()=> NoSuchMethodException error", e.getMessage(), " -> ", method);
        } catch (IllegalAccessException e) {
            WDDebug.LogW("wd_common", "GetInstanceMethod()=> IllegalAccessException error", e.getMessage(), " -> ", method);
        } catch (InvocationTargetException e) {
            WDDebug.LogW("wd_common", "GetInstanceMethod()=> InvocationTargetException error", e.getMessage(), " -> ", method);
        }
        return (AdapterBase) obj;
    }

    /**
     * getMethod finds any public method with these parameter types, instance methods included; a
     * missing class or method gives null.
     */
    public static Method getStaticMethod(String name, String method, Class... cls) {
        try {
            Class targetClass = Class.forName(name);
            return targetClass.getMethod(method, cls);

        } catch (ClassNotFoundException e) {
            WDDebug.LogW("wd_common", "GetStaticMethod()=>", "ClassNotFoundException error", e.getMessage(), " -> ", method);
        } catch (NoSuchMethodException e) {
            WDDebug.LogW("wd_common", "GetStaticMethod()=>", "NoSuchMethodException error", e.getMessage(), " -> ", method);
        }
        return null;
    }

    /**
     * Reads public static VERSION_NAME and VERSION_CODE fields and logs them under logTag. For
     * example, "2.1" and 21 give " v:2.1 c:21". Any failure leaves the result as an empty string.
     */
    public static String getVersionInfo(String logTag, String className) {
        String info = ""; // " v:xxx c:xxx"
        try {
            Class targetClass = Class.forName(className);
            Field fieldName = targetClass.getField("VERSION_NAME");
            Field fieldCode = targetClass.getField("VERSION_CODE");
            info += " v:" + (String) fieldName.get(null) + " c:" + fieldCode.getInt(null);
            WDDebug.LogI(logTag, logTag + info);
        } catch (Exception e) {
            WDDebug.LogW(logTag, "get versionName error " + e.getMessage());
        }
        return info;
    }

}
