/*
 * Lets a form flag one field. error() swaps in the error background, moves focus to the field and
 * starts the shake animation that AndroidUtils builds for it. Any later text change restores the
 * background captured when the view was created.
 */
package com.ixneto.raunakgroupmanager.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixneto.raunakgroupmanager.R;

// An EditText of a form: error() marks it invalid (error background, shake, focus);
// it gets its own background back once the user types or setDefaultBg() is called
public class ValidationEditText extends EditText {

    /**
     * Captured once, after the super constructor has applied the XML background; if the view had
     * none, restoring clears the background.
     */
    private Drawable defaultBg;

    public ValidationEditText(Context context) {
        super(context);
        initialize();
    }

    public ValidationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ValidationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        defaultBg = getBackground();
        // The watcher is added after the super constructor, so text set from XML does not trigger
        // it, while later setText calls from code do.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDefaultBg();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void error() {
        setBackgroundResource(R.drawable.edittext_error_bg);
        requestFocus();
        AndroidUtils.getTranslationErrorAnimation(this).start();
    }

    public void setDefaultBg() {
        setBackground(defaultBg);
    }
}
