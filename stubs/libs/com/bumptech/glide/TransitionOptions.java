/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide;

/**
 * Base of the transitions that can be given to {@link RequestBuilder#transition}.
 * Kept on the request; the stand-in does not animate.
 */
public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>,
        TranscodeType> {
}
