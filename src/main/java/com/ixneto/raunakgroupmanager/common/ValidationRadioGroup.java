package com.ixneto.raunakgroupmanager.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.ixneto.raunakgroupmanager.R;

// A RadioGroup of a form: error() marks it invalid (error background, shake),
// setDefaultBg() gives it its own background back
public class ValidationRadioGroup extends RadioGroup {

    private Drawable defaultBg;

    public ValidationRadioGroup(Context context) {
        super(context);
        defaultBg = getBackground();
    }

    public ValidationRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultBg = getBackground();
    }

    public void error() {
        setBackgroundResource(R.drawable.edittext_error_bg);
        AndroidUtils.getTranslationErrorAnimation(this).start();
    }

    public void setDefaultBg() {
        setBackground(defaultBg);
    }
}
