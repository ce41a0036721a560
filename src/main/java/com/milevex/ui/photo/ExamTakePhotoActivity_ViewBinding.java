/*
 * ButterKnife binding for ExamTakePhotoActivity. The constructor looks up each required view,
 * assigns it to the activity field and wires the three clickable views to taketoPhoto, photo and
 * upload. Those clickable views are also kept in this object so that unbind can detach their
 * listeners. unbind then clears the fields and listeners in a fixed order and can run only once.
 */
package com.milevex.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milevex.R;

public class ExamTakePhotoActivity_ViewBinding<T extends ExamTakePhotoActivity> implements Unbinder {
  protected T target;

  private View view2131820876;

  private View view2131820874;

  private View view2131820878;

  @UiThread
  public ExamTakePhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'iv_take_photo' and method 'taketoPhoto'");
    target.iv_take_photo = Utils.castView(view, R.id.iv_take_photo, "field 'iv_take_photo'", ImageView.class);
    view2131820876 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, which limits repeated taps on the shared handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taketoPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exam_photo, "field 'iv_exam_photo' and method 'photo'");
    target.iv_exam_photo = Utils.castView(view, R.id.iv_exam_photo, "field 'iv_exam_photo'", ImageView.class);
    view2131820874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photo();
      }
    });
    // Views without click handlers are cast directly and are not kept here, since unbind has no
    // listener to remove from them.
    target.rl_take_photo = Utils.findRequiredViewAsType(source, R.id.rl_take_photo, "field 'rl_take_photo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exam_photo_upload, "field 'tv_exam_photo_upload' and method 'upload'");
    target.tv_exam_photo_upload = Utils.castView(view, R.id.tv_exam_photo_upload, "field 'tv_exam_photo_upload'", TextView.class);
    view2131820878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    target.tv_exam_photo_tip = Utils.findRequiredViewAsType(source, R.id.tv_exam_photo_tip, "field 'tv_exam_photo_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_take_photo = null;
    target.iv_exam_photo = null;
    target.rl_take_photo = null;
    target.tv_exam_photo_upload = null;
    target.tv_exam_photo_tip = null;

    // Listeners are removed so the views no longer refer to the activity after unbinding.
    view2131820876.setOnClickListener(null);
    view2131820876 = null;
    view2131820874.setOnClickListener(null);
    view2131820874 = null;
    view2131820878.setOnClickListener(null);
    view2131820878 = null;

    this.target = null;
  }
}
