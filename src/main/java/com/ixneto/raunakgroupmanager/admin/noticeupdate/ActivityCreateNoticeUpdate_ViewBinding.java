/*
 * Binds the six annotated view fields of ActivityCreateNoticeUpdate by id and clears them again.
 * The views are found either in the activity's window decor view or in a given root view.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, and its message names
 * the field. unbind drops the target first, so a second call throws IllegalStateException, and
 * then it sets every bound field to null.
 */
package com.ixneto.raunakgroupmanager.admin.noticeupdate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;

public class ActivityCreateNoticeUpdate_ViewBinding implements Unbinder {
  private ActivityCreateNoticeUpdate target;

  @UiThread
  public ActivityCreateNoticeUpdate_ViewBinding(ActivityCreateNoticeUpdate target) {
    // Uses the whole window as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCreateNoticeUpdate_ViewBinding(ActivityCreateNoticeUpdate target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", ValidationEditText.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", ValidationEditText.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rlProgressBar, "field 'rlProgressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCreateNoticeUpdate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtTitle = null;
    target.edtDescription = null;
    target.tvCreate = null;
    target.tvPublish = null;
    target.rlProgressBar = null;
  }
}
