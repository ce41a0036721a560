/*
 * Fills QueryCreditsActivity.credits from its credits intent extra, a serialized string that
 * ARouter's SerializationService turns back into a List of QueryCreditsBean.
 */
package com.milevex.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milevex.bean.QueryCreditsBean;

import java.util.List;

public class QueryCreditsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on each inject. If the app provides none, credits is left unset and
    // only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QueryCreditsActivity substitute = (QueryCreditsActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type at runtime, so the elements
      // are parsed as QueryCreditsBean objects rather than plain maps.
      substitute.credits = serializationService.parseObject(substitute.getIntent().getStringExtra("credits"), new TypeWrapper<List<QueryCreditsBean>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'credits' in class 'QueryCreditsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
