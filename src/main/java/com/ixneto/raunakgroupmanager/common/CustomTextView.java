/*
 * Gives each instance the typeface from FontManager, or Typeface.DEFAULT when none was loaded,
 * while keeping the bold or italic style the view was created with.
 */
package com.ixneto.raunakgroupmanager.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

// A TextView in the app font; a bold/italic style set on it is kept
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        initialize();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // Runs after the super constructor, so getTypeface already reflects any textStyle from XML
        // or a style; a null typeface counts as NORMAL.
        Typeface current = getTypeface();
        int style = current != null ? current.getStyle() : Typeface.NORMAL;
        setTypeface(FontManager.getInstance().getTypeface(), style);
    }
}
