/*
 * Masks password text by showing a filled circle in place of every character instead of the
 * platform's default mask glyph. getInstance lazily creates one shared instance. getTransformation
 * wraps the source in a sequence that keeps the source length but reports the circle at every
 * index.
 */
package com.ixneto.raunakgroupmanager.common;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MyPasswordTransformationMethod extends PasswordTransformationMethod {

    private static MyPasswordTransformationMethod instance;

    private MyPasswordTransformationMethod() {
    }

    public static MyPasswordTransformationMethod getInstance() {
        if (instance == null)
            instance = new MyPasswordTransformationMethod();
        return instance;
    }

    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        public char charAt(int index) {
            return '\u25cf'; // This is the important part
        }

        public int length() {
            return mSource.length(); // Return default
        }

        /**
         * Returns the real characters, not circles, for any range.
         */
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end); // Return default
        }
    }
}
