/* Stand-in for the Android support library's CardView (not served by any registry): only the members this app calls. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout raised by its elevation, as CardView is on the Android versions this app runs on. */
public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getCardElevation() {
        return getElevation();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    /** The most the card will be raised; ignored, as the elevation is drawn by the framework. */
    public void setMaxCardElevation(float maxElevation) {
    }
}
