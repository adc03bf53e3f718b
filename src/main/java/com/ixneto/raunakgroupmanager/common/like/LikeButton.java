/*
 * Shows a heart whose tint marks liked or unliked, toggles it on each tap and asks an
 * OnLikeListener to accept the change. A tap flips the state and retints first, then pops the icon
 * if it became liked, then calls liked or unliked. A false answer flips the state back. setLiked
 * changes state and tint without calling the listener.
 */
package com.ixneto.raunakgroupmanager.common.like;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixneto.raunakgroupmanager.R;

/**
 * {@link LikeButton} is a heart that the user toggles by a tap: red when liked, grey when not.
 * Its {@link OnLikeListener} is told of each change the user makes.
 */
public class LikeButton extends ImageView implements View.OnClickListener {

    private boolean isLiked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        super(context);
        init();
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here: the heart image is set once and tinted by updateHeart, so the
     * isLiked field alone decides the colour.
     */
    private void init() {
        setImageResource(R.drawable.heart_filled);
        setOnClickListener(this);
        updateHeart();
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before the listener runs, so the listener already sees the new
        // value through isLiked().
        setLiked(!isLiked);
        if (isLiked) {
            animate().scaleX(1.2f).scaleY(1.2f).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    animate().scaleX(1f).scaleY(1f).setDuration(150);
                }
            });
        }

        if (onLikeListener != null) {
            boolean accepted = isLiked ? onLikeListener.liked(this) : onLikeListener.unLiked(this);
            if (!accepted) {
                setLiked(!isLiked);
            }
        }
    }

    public void setLiked(boolean liked) {
        this.isLiked = liked;
        updateHeart();
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    /**
     * SRC_IN replaces the heart's colour while keeping its shape: red when liked, the hint colour
     * otherwise.
     */
    private void updateHeart() {
        int colorResId = isLiked ? R.color.red : R.color.edit_text_hint;
        setColorFilter(ContextCompat.getColor(getContext(), colorResId), PorterDuff.Mode.SRC_IN);
    }
}
