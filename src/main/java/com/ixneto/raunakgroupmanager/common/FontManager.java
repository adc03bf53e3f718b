package com.ixneto.raunakgroupmanager.common;

import android.content.Context;
import android.graphics.Typeface;

// Loads the app font from the assets once, for the views that use it.
// The same asset is used by the HTML pages of the web views (src: url("fonts/font.ttf")).
public class FontManager {

    public static final String FONT_PATH = "fonts/font.ttf";

    private static FontManager instance;

    private Typeface typeface;

    private FontManager() {
    }

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    // When the asset is missing or cannot be read the default typeface is kept
    public void loadFonts(Context context) {
        if (context == null) {
            return;
        }
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        } catch (Exception e) {
            Utils.println("Font " + FONT_PATH + " could not be loaded: " + e.getMessage());
            typeface = null;
        }
    }

    // The app font, or Typeface.DEFAULT when it was not loaded
    public Typeface getTypeface() {
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
