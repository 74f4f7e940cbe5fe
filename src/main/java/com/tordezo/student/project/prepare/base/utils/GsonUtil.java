/*
 * Wraps a shared Gson instance for JSON conversion, and walks objects by reflection to replace
 * null public fields with empty defaults. setDefaultValue handles only classes whose package name
 * contains a fixed substring. For each declared public field it calls setValue. setValue fills a
 * null field with an empty String, a new ArrayList, a zero of the field's wrapper type, false, or
 * a freshly built and recursively defaulted instance. For non-null custom objects, lists and
 * object arrays it recurses instead. Objects are changed in place and returned.
 */
package com.tordezo.student.project.prepare.base.utils;

import com.google.gson.Gson;
import com.growingio.android.sdk.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    public static final String TAG = "GsonUtil";
    /**
     * Shared by toJson and fromJson; it is public and non-final, so any caller can swap the
     * instance used by both.
     */
    public static Gson gson = new Gson();

    public static <T> String toJson(T entity) {
        return gson.toJson(entity);
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        return gson.fromJson(json, tClass);
    }

    /**
     * A null argument is logged and returned as null; any other argument is returned as the same
     * instance, possibly with fields filled in.
     */
    public static <T> T setDefaultValue(T object) {
        if (object == null) {
            if (object instanceof String ) {
                LogUtil.e(TAG, "setDefaultValue object but object == null! ,type == String");
                return (T) new String();
            }
            else if (object instanceof java.util.List<?>) {
                LogUtil.e(TAG, "setDefaultValue object but object == null! ,type == List");
                return (T) new ArrayList();
            }
            LogUtil.e(TAG, "setDefaultValue object but object == null! type == unknow");
            return object;
        }
        Class<?> type = object.getClass();

        // Library types such as String or ArrayList fail the package test, so they come back
        // untouched; this also stops the recursion at them.
        if (!isCustomClass(type))
            return object;

        // getDeclaredFields covers only fields declared on this exact class, not inherited ones,
        // and includes static public fields.
        Field[] fields = type.getDeclaredFields();
        for (Field field : fields) {
            // field.get and field.set run without setAccessible, so only public fields can be read
            // and written here.
            if (Modifier.isPublic(field.getModifiers())){ // 要访问Field，必须为public
                try {
                    // Checked reflection exceptions are caught per field, so one bad field does
                    // not stop the rest. The RuntimeException that setValue throws for unhandled
                    // types is not caught and aborts the whole call.
                    setValue(field, object);
                } catch (IllegalAccessException e) {
                    LogUtil.e(TAG, "setDefaultValue error1:entity=" + object.getClass() + ",field=" + field.getName() + ",msg=" + e.getMessage());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.e(TAG, "field modifier is not public,fieldname=" + field.getName() + ",modifier=" + field.getModifiers() + ",object.type=" +   object.getClass());
            }

        }
        return object;
    }

    private static <T> void setValue(Field field, T object) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, InstantiationException {

        Object value = field.get(object);
        //field为空，需要赋初始值
        if (value == null) {
            Class<?> fieldType = field.getType();
            //field 为String类型
            if (String.class.isAssignableFrom(fieldType)) {
                field.set(object, "");
            }
            //field 为List类型
            else if (List.class.isAssignableFrom(fieldType)) {
                field.set(object, new ArrayList());
            }
            //field 为Number类型
            else if (Number.class.isAssignableFrom(fieldType)) {
                LogUtil.e(TAG, "field is Number ,but value == null,field=" + field);
                // getNumber returns null for wrapper types it does not know, such as BigDecimal,
                // so such a field stays null.
                field.set(object, getNumber(field.getType()));
            }
            //field 为Boolean类型
            else if (Boolean.class.isAssignableFrom(fieldType)) {
                LogUtil.e(TAG, "field is Boolean ,but value == null,field=" + field);
                field.set(object, false);
            }
            //field为自定义类型
            else if (isCustomClass(fieldType)) {
                // Needs a no-arg constructor: a missing one raises NoSuchMethodException, and a
                // non-public one makes newInstance fail. Both are caught in setDefaultValue.
                Constructor<?> constructor = field.getType().getDeclaredConstructor();
                Object newObject = constructor.newInstance();
                LogUtil.d(TAG, "field.type=" + field.getType() + ",constructor :" + constructor + ",field.name =" + field.getName() + ",field.value == " + field.get(object));
                // The new instance is defaulted recursively before being assigned, so nested
                // custom fields are filled too.
                field.set(object,setDefaultValue(newObject));
                LogUtil.d(TAG, "setDefauit value:" + newObject.toString());
            }
        }
        //field不为空
        else if (isCustomClass(value.getClass())) {
            setDefaultValue(value);
        }
        else if (value instanceof List) {
            // Each element goes through setDefaultValue; null elements and library types inside
            // the list stay unchanged.
            for (Object data : (List)value) {
                setDefaultValue(data);
            }
        }
        else if (value instanceof Object[]) {
            for (Object data : (Object[])value) {
                setDefaultValue(data);
            }
        }
        //string类型
        else if (value instanceof String) {
            // Strings, boxed numbers, booleans and primitive int, long, double and float arrays
            // are already complete values, so the walk ends at them.
            return;
        }
        //number类型
       else if (value instanceof Number) {
            return;
        }
        //Boolean类型
        else if (value instanceof Boolean) {
           return;
        }
        //int[]
        else if (value instanceof int[]) {
            return;
        }
        //long[]
        else if (value instanceof long[]) {
           return;
       }
        //double[]
        else if (value instanceof double[]) {
            return;
        }
        //float[]
        else if (value instanceof float[]) {
            return;
        }
        // 待补充异常情况
        else {
            LogUtil.e(TAG, "the case not consider in,object==" + object + ",fieldname ==" + field.getName() + ",fieldvalue=" + value + ",packagename:" + value.getClass().getPackage());
            // Any other non-null type, for example a HashMap or char[] field, lands here and
            // aborts the whole setDefaultValue call.
            throw  new RuntimeException("some cases are not considered in when setDefaultValue");
        }

    }

    /**
     * Returns zero boxed as the field's exact wrapper, because field.set rejects a mismatched
     * wrapper. For example, a Double field must get 0.0d, not Integer 0. Unknown Number subclasses
     * get null.
     */
    private static Number getNumber(Class<?> type) {
        //Integer
        if (Integer.class.isAssignableFrom(type)) {
            LogUtil.e(TAG, "field is Number ,but value == null,field=" + type);
            return 0;
        }
        //Double
        if (Double.class.isAssignableFrom(type)) {
            LogUtil.e(TAG, "field is Number ,but value == null,field=" + type);
            return 0.0d;
        }
        //Float
        if (Float.class.isAssignableFrom(type)) {
            LogUtil.e(TAG, "field is Number ,but value == null,field=" + type);
            return 0.0f;
        }
        //Long
        if (Long.class.isAssignableFrom(type)) {
            LogUtil.e(TAG, "field is Long ,but value == null,field=" + type);
            return 0L;
        }
        if (Long.class.isAssignableFrom(type)) {
            LogUtil.e(TAG, "field is Long ,but value == null,field=" + type);
            return 0L;
        }
        //short
        if (Short.class.isAssignableFrom(type)) {
            LogUtil.e(TAG, "field is Short,but value == null,field=" + type);
            return new Short("0");
        }
        //Byte
        if (Byte.class.isAssignableFrom(type)) {
            LogUtil.e(TAG, "field is Byte,but value == null,field=" + type);
            return new Byte("0");
        }
        LogUtil.e(TAG, "field is otherNumber not Normal Number Class,but value == null,field=" + type);
        return null;
    }

    /**
     * A null class or a class with no Package object counts as not custom.
     */
    private static boolean isCustomClass(Class clazz) throws NullPointerException {
        if (clazz == null) {
            LogUtil.e(TAG, "isCustomClass clazz== null");
            return false;
        }
        if (clazz.getPackage() == null) {
            LogUtil.e(TAG, "isCustomClass clazz.getpackage== null,clazz=" + clazz);
            return false;
        }
        // Package.toString includes the package name, and any occurrence of the substring anywhere
        // in it matches, not just as a prefix.
        return clazz.getPackage().toString().contains("abc360");
    }


}
