/*
 * Creates implementation objects by reflection, mapping a requested class's simple name to a class
 * name in bean.properties, which is loaded once when the class is initialized.
 */
package com.milevex.util;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Properties;

public class BeanFactory {
    private static Properties properties=new Properties();
    static{
        try {
            properties.load(BeanFactory.class.getClassLoader().getResourceAsStream("bean.properties"));
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    public static <T> T getInstance(Class<T> clazz){
        // The lookup key is the simple name only, so CourseDao.class reads the "CourseDao"
        // property.
        String key=clazz.getSimpleName();
        T instance=null;
        try {
            // Needs a public no-argument constructor; any failure is printed and null is returned.
            instance= (T) Class.forName(properties.getProperty(key)).newInstance();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return instance;
    }
    public static <T> T getInstance(Class<T> clazz,Context context){
        String key=clazz.getSimpleName();
        T instance=null;
        try {
            // Looks up a public constructor taking exactly one Context and passes the caller's
            // context to it; on failure the result is null.
            Constructor constructor = Class.forName(properties.getProperty(key)).getConstructor(Context.class);
            instance= (T) constructor.newInstance(context);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return instance;
    }

}
