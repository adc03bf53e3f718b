package com.ixneto.raunakgroupmanager.common.like;

/**
 * {@link OnLikeListener} is told when the user likes or unlikes a {@link LikeButton}.
 * Returning false undoes the change.
 */
public interface OnLikeListener {
    boolean liked(LikeButton likeButton);

    boolean unLiked(LikeButton likeButton);
}
