/*
 * Copies the route extras from the launching Intent into the annotated fields of
 * ExamTakePhotoActivity. Int and boolean extras fall back to the field's current value when
 * absent, while missing string extras become null. examInfo arrives as a serialized string and is
 * parsed into ExamInfo.DataBean only when a SerializationService is registered with the router;
 * otherwise the field is left as it was and an error is logged.
 */
package com.milevex.ui.photo;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milevex.question.bean.ExamInfo;

public class ExamTakePhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call, so a service registered later is still picked up.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamTakePhotoActivity substitute = (ExamTakePhotoActivity)target;
    // Passing the field itself as the default keeps any initializer, such as moduleNum = 0, when
    // the extra is missing.
    substitute.examId = substitute.getIntent().getIntExtra("examId", substitute.examId);
    substitute.token = substitute.getIntent().getStringExtra("token");
    substitute.username = substitute.getIntent().getStringExtra("username");
    substitute.tip = substitute.getIntent().getStringExtra("tip");
    substitute.message = substitute.getIntent().getStringExtra("message");
    substitute.trainingid = substitute.getIntent().getStringExtra("trainingid");
    substitute.pageFlag = substitute.getIntent().getIntExtra("pageFlag", substitute.pageFlag);
    substitute.moduleNum = substitute.getIntent().getIntExtra("moduleNum", substitute.moduleNum);
    
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic target type at runtime so the parser
      // knows to build ExamInfo.DataBean.
      substitute.examInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("examInfo"), new TypeWrapper<ExamInfo.DataBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'examInfo' in class 'ExamTakePhotoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.isFirstRlsb = substitute.getIntent().getBooleanExtra("isFirstRlsb", substitute.isFirstRlsb);
  }
}
