/*
 * Copies the launching intent's extras into ExamPhoneActivity's autowired fields, using each
 * field's name as the extra key.
 */
package com.milevex.ui.photo.phone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target that is not an ExamPhoneActivity fails here with a ClassCastException before any
    // field is touched.
    ExamPhoneActivity substitute = (ExamPhoneActivity)target;
    // The int and boolean reads pass the field's current value as the default, so a missing extra
    // leaves the field unchanged (0 or false unless set earlier).
    substitute.examId = substitute.getIntent().getIntExtra("examId", substitute.examId);
    // The string reads become null when the extra is absent, so token, username, tip, message and
    // trainingid can all be null.
    substitute.token = substitute.getIntent().getStringExtra("token");
    substitute.username = substitute.getIntent().getStringExtra("username");
    substitute.tip = substitute.getIntent().getStringExtra("tip");
    substitute.message = substitute.getIntent().getStringExtra("message");
    substitute.trainingid = substitute.getIntent().getStringExtra("trainingid");
    substitute.pageFlag = substitute.getIntent().getIntExtra("pageFlag", substitute.pageFlag);
    substitute.moduleNum = substitute.getIntent().getIntExtra("moduleNum", substitute.moduleNum);
    substitute.isFirstRlsb = substitute.getIntent().getBooleanExtra("isFirstRlsb", substitute.isFirstRlsb);
  }
}
