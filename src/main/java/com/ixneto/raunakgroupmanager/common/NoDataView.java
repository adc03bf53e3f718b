/*
 * Placeholder view for empty screens: an image, a title, an optional description and an optional
 * action button, inflated from no_data_view. Every constructor calls initialize, which finds the
 * child views and, when XML attributes are given, applies them. Callers can change content later
 * with the setters and hide methods, and addCallbacks registers the listener run on button taps.
 */
package com.ixneto.raunakgroupmanager.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;

public class NoDataView extends RelativeLayout {


    private ImageView imageView;
    private TextView titleTextView;
    private TextView descTextView;
    private TextView buttonTextView;
    private OnActionPerformed onActionPerformed;

    public NoDataView(Context context) {
        super(context);
        initialize(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    public void initialize(Context context, AttributeSet attrs) {
        // With attachToRoot true the layout is added under this view and inflate returns this
        // view, so the lookups below search its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.no_data_view, this, true);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
        descTextView = (TextView) rootView.findViewById(R.id.descTextView);
        buttonTextView = (TextView) rootView.findViewById(R.id.buttonTextView);
        // Without attributes, as from code, the image, title, description and button stay as the
        // layout defines them.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoDataView, 0, 0);

            // A missing img_src falls back to the no_data_found drawable.
            setImageRes(typedArray.getResourceId(R.styleable.NoDataView_img_src, R.drawable.no_data_found));

            String title = typedArray.getString(R.styleable.NoDataView_title);
            // A missing or empty title falls back to the nothing_to_show string.
            if (TextUtils.isEmpty(title)) {
                setTitleText(context.getString(R.string.nothing_to_show));
            } else
                setTitleText(title);

            String descText = typedArray.getString(R.styleable.NoDataView_desc_text);
            // With no description text the description is set to GONE, so it takes no space in the
            // layout.
            if (TextUtils.isEmpty(descText)) {
                hideDescription();
            } else
                setDescText(descText);

            String buttonText = typedArray.getString(R.styleable.NoDataView_button_text);
            if (TextUtils.isEmpty(buttonText)) {
                hideButton();
            } else
                setButtonText(buttonText);

            // Recycling must come after every attribute read above.
            typedArray.recycle();
        }

        buttonTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, so taps before addCallbacks, or after passing null, do
                // nothing.
                if (onActionPerformed != null) {
                    onActionPerformed.onActionPerformed();
                }
            }
        });
    }

    public void setImageRes(@DrawableRes int res) {
        imageView.setImageResource(res);
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    public void setDescText(String desc) {
        descTextView.setText(desc);
    }

    public void setButtonText(String buttonText) {
        buttonTextView.setText(buttonText);
    }

    /**
     * Nothing here restores visibility; setButtonText only changes the text.
     */
    public void hideButton() {
        buttonTextView.setVisibility(GONE);
    }

    public void hideDescription() {
        descTextView.setVisibility(GONE);
    }

    /**
     * Replaces any previously registered listener.
     */
    public void addCallbacks(OnActionPerformed onActionPerformed) {
        this.onActionPerformed = onActionPerformed;
    }

    public interface OnActionPerformed {
        void onActionPerformed();
    }
}
