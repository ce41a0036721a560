package com.milevex.shadows;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Robolectric's part for ARouter, found through META-INF/services by every test: it instruments
 * arouter-api, shadows its ClassUtils, and after each test clears ARouter's static state, so that
 * the next test's Application starts it afresh as a new process would.
 */
public class ARouterShadowProvider implements ShadowProvider {
    private static final String AROUTER = "com.alibaba.android.arouter";

    @Override
    public void reset(ClassTracker classTracker) {
        ReflectionHelpers.setStaticField(load(".launcher.ARouter"), "hasInit", false);
        ReflectionHelpers.setStaticField(load(".launcher._ARouter"), "hasInit", false);
        ReflectionHelpers.setStaticField(load(".core.InterceptorServiceImpl"), "interceptorHasInit", false);
        ReflectionHelpers.callStaticMethod(load(".core.Warehouse"), "clear");
    }

    private Class<?> load(String name) {
        return ReflectionHelpers.loadClass(getClass().getClassLoader(), AROUTER + name);
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[] {AROUTER};
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.singletonList(
                new AbstractMap.SimpleEntry<>(ClassUtils.class.getName(), ShadowClassUtils.class.getName()));
    }
}
