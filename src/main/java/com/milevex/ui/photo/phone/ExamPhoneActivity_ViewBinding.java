/*
 * Binds ExamPhoneActivity's four views from the inflated layout and routes the two text buttons'
 * clicks to getCode and examOk. The constructor looks up every view by id and fails if one is
 * missing or of the wrong type. unbind reverses each step, and it may be called only once.
 */
package com.milevex.ui.photo.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;

public class ExamPhoneActivity_ViewBinding<T extends ExamPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131820872;

  private View view2131820873;

  @UiThread
  public ExamPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails immediately if the id is absent or not an EditText.
    target.et_exam_phone = Utils.findRequiredViewAsType(source, R.id.et_exam_phone, "field 'et_exam_phone'", EditText.class);
    target.et_exam_code = Utils.findRequiredViewAsType(source, R.id.et_exam_code, "field 'et_exam_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_exam_get_code, "field 'tv_exam_get_code' and method 'getCode'");
    target.tv_exam_get_code = Utils.castView(view, R.id.tv_exam_get_code, "field 'tv_exam_get_code'", TextView.class);
    // The clicked view is kept so unbind can remove its listener later.
    view2131820872 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls getCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    // Same lookup for the confirm button, which is wired to examOk.
    view = Utils.findRequiredView(source, R.id.tv_exam_phone_ok, "field 'tv_exam_phone_ok' and method 'examOk'");
    target.tv_exam_phone_ok = Utils.castView(view, R.id.tv_exam_phone_ok, "field 'tv_exam_phone_ok'", TextView.class);
    view2131820873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.examOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_exam_phone = null;
    target.et_exam_code = null;
    target.tv_exam_get_code = null;
    target.tv_exam_phone_ok = null;

    // Removing the listeners stops clicks from reaching an unbound activity.
    view2131820872.setOnClickListener(null);
    view2131820872 = null;
    view2131820873.setOnClickListener(null);
    view2131820873 = null;

    this.target = null;
  }
}
