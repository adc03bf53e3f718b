/*
 * Works like ValidationEditText, but on a CustomTextView, so it also uses the app font. There is
 * no public restore method: only a text change, such as setting a picked value, brings back the
 * original background.
 */
package com.ixneto.raunakgroupmanager.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ixneto.raunakgroupmanager.R;

// A TextView of a form whose value is picked elsewhere (e.g. a date):
// error() marks it invalid; it gets its own background back once its text changes
public class ValidationTextView extends CustomTextView {

    private Drawable defaultBg;

    public ValidationTextView(Context context) {
        super(context);
        initialize();
    }

    public ValidationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ValidationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * This private initialize is separate from CustomTextView's private one: that one runs inside
     * the super constructor, then this one records the background and adds the watcher.
     */
    private void initialize() {
        defaultBg = getBackground();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBackground(defaultBg);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Unlike ValidationEditText, focus is not requested.
     */
    public void error() {
        setBackgroundResource(R.drawable.edittext_error_bg);
        AndroidUtils.getTranslationErrorAnimation(this).start();
    }
}
