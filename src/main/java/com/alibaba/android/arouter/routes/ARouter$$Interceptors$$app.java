package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.milevex.interceptor.LoginRouterInterceptor;

import java.util.Map;

/**
 * The @Interceptor classes of module "app", keyed by priority (each priority may be used once).
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(8, LoginRouterInterceptor.class);
  }
}
