/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Options of a request. Every setter changes this object and returns it.
 *
 * <p>The stand-in keeps each option under its name. It acts only on the placeholder, the error
 * drawable and the fallback (see {@link #getPlaceholder()}, {@link #getError()} and
 * {@link #getFallback()}); the other options are kept here but not applied.
 */
public class RequestOptions implements Cloneable {
    private static final String PLACEHOLDER = "placeholder";
    private static final String ERROR = "error";
    private static final String FALLBACK = "fallback";
    private static final String TRANSFORM = "transform";
    private static final String OPTIONAL_TRANSFORM = "optionalTransform";

    /** Option values by name; values of {@link #set} are kept under their {@link Option}. */
    private LinkedHashMap<Object, Object> values = new LinkedHashMap<>();

    public RequestOptions centerCrop() {
        return put(TRANSFORM, "centerCrop");
    }

    public RequestOptions fitCenter() {
        return put(TRANSFORM, "fitCenter");
    }

    public RequestOptions centerInside() {
        return put(TRANSFORM, "centerInside");
    }

    public RequestOptions circleCrop() {
        return put(TRANSFORM, "circleCrop");
    }

    public RequestOptions optionalCenterCrop() {
        return put(OPTIONAL_TRANSFORM, "centerCrop");
    }

    public RequestOptions optionalCircleCrop() {
        return put(OPTIONAL_TRANSFORM, "circleCrop");
    }

    public RequestOptions optionalFitCenter() {
        return put(OPTIONAL_TRANSFORM, "fitCenter");
    }

    public RequestOptions optionalCenterInside() {
        return put(OPTIONAL_TRANSFORM, "centerInside");
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return put(TRANSFORM, transformation);
    }

    public <T> RequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return put(TRANSFORM + ":" + resourceClass.getName(), transformation);
    }

    public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return put(OPTIONAL_TRANSFORM, transformation);
    }

    public <T> RequestOptions optionalTransform(Class<T> resourceClass,
            Transformation<T> transformation) {
        return put(OPTIONAL_TRANSFORM + ":" + resourceClass.getName(), transformation);
    }

    /** Drops every transformation set so far. */
    public RequestOptions dontTransform() {
        for (Iterator<Object> it = values.keySet().iterator(); it.hasNext(); ) {
            Object name = it.next();
            if (name instanceof String && (((String) name).startsWith(TRANSFORM)
                    || ((String) name).startsWith(OPTIONAL_TRANSFORM))) {
                it.remove();
            }
        }
        return put("dontTransform", true);
    }

    public RequestOptions placeholder(Drawable drawable) {
        return put(PLACEHOLDER, drawable);
    }

    public RequestOptions placeholder(int resourceId) {
        return put(PLACEHOLDER, resourceId);
    }

    public RequestOptions fallback(Drawable drawable) {
        return put(FALLBACK, drawable);
    }

    public RequestOptions fallback(int resourceId) {
        return put(FALLBACK, resourceId);
    }

    public RequestOptions error(Drawable drawable) {
        return put(ERROR, drawable);
    }

    public RequestOptions error(int resourceId) {
        return put(ERROR, resourceId);
    }

    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return put("useUnlimitedSourceGeneratorsPool", flag);
    }

    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return put("onlyRetrieveFromCache", flag);
    }

    public RequestOptions dontAnimate() {
        return put("dontAnimate", true);
    }

    public RequestOptions override(int width, int height) {
        return put("override", new int[] {width, height});
    }

    public RequestOptions override(int size) {
        return override(size, size);
    }

    public RequestOptions signature(Key signature) {
        return put("signature", signature);
    }

    public RequestOptions theme(Resources.Theme theme) {
        return put("theme", theme);
    }

    public RequestOptions sizeMultiplier(float multiplier) {
        return put("sizeMultiplier", multiplier);
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return put("diskCacheStrategy", strategy);
    }

    public RequestOptions priority(Priority priority) {
        return put("priority", priority);
    }

    public <T> RequestOptions set(Option<T> option, T value) {
        return put(option, value);
    }

    public RequestOptions decode(Class<?> resourceClass) {
        return put("decode", resourceClass);
    }

    public RequestOptions format(DecodeFormat format) {
        return put("format", format);
    }

    public RequestOptions frame(long frameTimeMicros) {
        return put("frame", frameTimeMicros);
    }

    public RequestOptions downsample(DownsampleStrategy strategy) {
        return put("downsample", strategy);
    }

    public RequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return put("encodeFormat", format);
    }

    public RequestOptions encodeQuality(int quality) {
        return put("encodeQuality", quality);
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        return put("skipMemoryCache", skip);
    }

    /** Copies every option set on {@code other} into this object. */
    public RequestOptions apply(RequestOptions other) {
        values.putAll(other.values);
        return this;
    }

    /** The placeholder: a Drawable, an Integer resource id, or null. */
    public Object getPlaceholder() {
        return values.get(PLACEHOLDER);
    }

    /** The error drawable: a Drawable, an Integer resource id, or null. */
    public Object getError() {
        return values.get(ERROR);
    }

    /** The drawable for a null model: a Drawable, an Integer resource id, or null. */
    public Object getFallback() {
        return values.get(FALLBACK);
    }

    @Override
    public RequestOptions clone() {
        try {
            RequestOptions result = (RequestOptions) super.clone();
            result.values = new LinkedHashMap<>(values);
            return result;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private RequestOptions put(Object name, Object value) {
        values.put(name, value);
        return this;
    }
}
