/*
 * Wraps Glide's RequestBuilder so that every chaining call hands back a GlideRequest and callers
 * keep a typed builder from first option to last. Option methods share one pattern: they take the
 * builder's mutable options as a GlideOptions, or build a GlideOptions holding the current
 * requestOptions, call the matching option method on it, and store the result back in the
 * inherited requestOptions field. Builder methods such as load, listener, thumbnail and transition
 * defer to the superclass and cast its result. Download-only requests are derived from the current
 * builder as a GlideRequest of File.
 */
package com.ixneto.raunakgroupmanager.common.svg;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    // Visible for use by GlideRequest;
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        // Builds a builder with a new transcode class from an existing builder, so that builder's
        // settings carry over; getFileRequest uses this to turn the current request into a File
        // request.
        super(transcodeClass, other);
    }

    GlideRequest(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass) {
        // Builds a fresh builder tied to the given Glide instance and request manager, producing
        // resources of transcodeClass.
        super(glide, requestManager, transcodeClass);
    }

    @Override
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        // Routes Glide's download-only path through getFileRequest so the builder it returns is a
        // GlideRequest rather than a plain RequestBuilder.
        return getFileRequest();
    }

    protected GlideRequest<File> getFileRequest() {
        // Passing this as the source builder keeps the current settings, and the inherited
        // DOWNLOAD_ONLY_OPTIONS are applied on top; the typed apply override lets the result stay
        // a GlideRequest of File without a cast here.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions options) {
        // The cast holds only while super.apply returns the receiver itself, which is what lets
        // chains such as apply(options).centerCrop() keep compiling against this class.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    // Start methods from RequestOptions;
    public GlideRequest<TranscodeType> centerCrop() {
        // Uses the mutable options directly when they are already a GlideOptions; otherwise a new
        // GlideOptions is built and the current requestOptions are applied to it first, so
        // settings made earlier are not lost. The option call's result then replaces
        // requestOptions.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .centerCrop();
        // Returns the same builder, not a copy, so every chained call edits one shared
        // requestOptions field; clone the builder first to branch a request.
        return this;
    }
    public GlideRequest<TranscodeType> fitCenter() {
        // Same convert-then-update pattern as centerCrop, with fitCenter as the option call.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .fitCenter();
        return this;
    }
    public GlideRequest<TranscodeType> centerInside() {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .centerInside();
        return this;
    }
    public GlideRequest<TranscodeType> circleCrop() {
        // Same pattern; the requestOptions field is overwritten with whatever circleCrop returns.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .circleCrop();
        return this;
    }
    public GlideRequest<TranscodeType> placeholder(
            android.graphics.drawable.Drawable drawable) {
        // The Drawable and resource id overloads of placeholder both go through the same
        // conversion and differ only in the argument they forward.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .placeholder(drawable);
        return this;
    }
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .placeholder(resourceId);
        return this;
    }
    public GlideRequest<TranscodeType> fallback(
            android.graphics.drawable.Drawable drawable) {
        // Forwards the fallback Drawable unchanged; the options object keeps it, and this builder
        // stores that object in requestOptions.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .fallback(drawable);
        return this;
    }
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .fallback(resourceId);
        return this;
    }
    public GlideRequest<TranscodeType> error(
            android.graphics.drawable.Drawable drawable) {
        // Sets the error Drawable on the options; this is an option setter and is separate from
        // the listener passed to listener().
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .error(drawable);
        return this;
    }
    public GlideRequest<TranscodeType> error(int resourceId) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .error(resourceId);
        return this;
    }
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
            boolean flag) {
        // The boolean is forwarded as given, so passing false is a real setting and not a no-op at
        // this level.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .useUnlimitedSourceGeneratorsPool(flag);
        return this;
    }
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(
            boolean flag) {
        // Like the other flags, this only changes the stored options; nothing is loaded or checked
        // in this method.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .onlyRetrieveFromCache(flag);
        return this;
    }
    public GlideRequest<TranscodeType> dontAnimate() {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .dontAnimate();
        return this;
    }
    public GlideRequest<TranscodeType> dontTransform() {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .dontTransform();
        return this;
    }
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Width and height are forwarded unchanged with no range check in this method; any
        // checking is left to the options class.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .override(width, height);
        return this;
    }
    public GlideRequest<TranscodeType> override(int size) {
        // The single-value overload forwards one size and lets the options class decide how it is
        // used for both dimensions.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .override(size);
        return this;
    }
    public GlideRequest<TranscodeType> signature(Key signature) {
        // Forwards the Key unchanged; requestOptions then holds the options object that carries
        // it.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .signature(signature);
        return this;
    }
    public GlideRequest<TranscodeType> theme(
            android.content.res.Resources.Theme theme) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .theme(theme);
        return this;
    }
    public GlideRequest<TranscodeType> sizeMultiplier(
            float multiplier) {
        // Forwards the float as given; range checks, if any, happen in the options class, not
        // here.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .sizeMultiplier(multiplier);
        return this;
    }
    public GlideRequest<TranscodeType> diskCacheStrategy(
            DiskCacheStrategy strategy) {
        // Stores the strategy through the shared pattern; it takes effect only once the request is
        // started.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .diskCacheStrategy(strategy);
        return this;
    }
    public GlideRequest<TranscodeType> priority(
            com.bumptech.glide.Priority priority) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .priority(priority);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> set(
            Option<Y> option,
            Y value) {
        // The shared type parameter Y binds the value to the Option's type, so a value of the
        // wrong type fails at compile time instead of at load time.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .set(option, value);
        return this;
    }
    public GlideRequest<TranscodeType> decode(
            Class<?> resourceClass) {
        // Accepts any class through the wildcard; the value is forwarded unchanged to the options.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .decode(resourceClass);
        return this;
    }
    public GlideRequest<TranscodeType> format(
            DecodeFormat format) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .format(format);
        return this;
    }
    public GlideRequest<TranscodeType> frame(
            long frameTimeMicros) {
        // The long value is forwarded unchanged; no conversion or check happens here.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .frame(frameTimeMicros);
        return this;
    }
    public GlideRequest<TranscodeType> downsample(
            DownsampleStrategy strategy) {
        // Stores the DownsampleStrategy by the same convert-then-update pattern as the other
        // option setters.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .downsample(strategy);
        return this;
    }
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional crop and fit methods that follow keep the same pattern and differ only in
        // which GlideOptions method they call.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .optionalCenterCrop();
        return this;
    }
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .optionalCircleCrop();
        return this;
    }
    public GlideRequest<TranscodeType> optionalFitCenter() {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .optionalFitCenter();
        return this;
    }
    public GlideRequest<TranscodeType> optionalCenterInside() {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .optionalCenterInside();
        return this;
    }
    public GlideRequest<TranscodeType> transform(
            Transformation<Bitmap> transformation) {
        // The Bitmap overload fixes the resource type to Bitmap; the overload below takes the
        // resource class explicitly.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .transform(transformation);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> transform(
            Class<Y> resourceClass,
            Transformation<Y> transformation) {
        // Y ties the resource class to the Transformation's type, so a Transformation built for a
        // different resource type does not compile.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .transform(resourceClass, transformation);
        return this;
    }
    public GlideRequest<TranscodeType> optionalTransform(
            Transformation<Bitmap> transformation) {
        // Mirrors transform(Transformation) but calls optionalTransform on the options.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .optionalTransform(transformation);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            Class<Y> resourceClass,
            Transformation<Y> transformation) {
        // Class-typed counterpart of optionalTransform, with the same compile-time tie between
        // resourceClass and transformation.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .optionalTransform(resourceClass, transformation);
        return this;
    }
    public GlideRequest<TranscodeType> encodeFormat(
            Bitmap.CompressFormat format) {
        // Stores the Bitmap.CompressFormat in the options by the same pattern.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .encodeFormat(format);
        return this;
    }
    public GlideRequest<TranscodeType> encodeQuality(
            int quality) {
        // The int quality is forwarded unchanged; no bounds are enforced in this class.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .encodeQuality(quality);
        return this;
    }
    public GlideRequest<TranscodeType> skipMemoryCache(
            boolean skip) {
        // Last of the option setters; like the rest it swaps in the options object returned by the
        // GlideOptions call.
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .skipMemoryCache(skip);
        return this;
    }
    // End methods from RequestOptions;

    // Start methods from RequestBuilder;
    @Override
    public GlideRequest<TranscodeType> load(
            Object model) {
        // Generic entry point taking any model object; the typed overloads below only narrow the
        // parameter type and cast the result the same way.
        return (GlideRequest<TranscodeType>) super.load(model);
    }
    @Override
    public GlideRequest<TranscodeType> listener(
            RequestListener<TranscodeType> requestListener) {
        // Sets the listener through the superclass and narrows the result; the listener's type
        // must match TranscodeType.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail builder must produce the same TranscodeType as this request, which the
        // parameter type enforces.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Glide rejects multipliers outside the range 0 to 1, so an argument such as 1.5 throws
        // instead of returning a builder.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }
    @Override
    public GlideRequest<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The wildcard ? super TranscodeType accepts transition options written for a supertype,
        // for example options for Drawable on a request whose transcode type is a Drawable
        // subclass.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }
    @Override
    public GlideRequest<TranscodeType> load(String string) { return (GlideRequest<TranscodeType>) super.load(string); }
    @Override
    public GlideRequest<TranscodeType> load(Uri uri) { return (GlideRequest<TranscodeType>) super.load(uri); }
    @Override
    public GlideRequest<TranscodeType> load(File file) { return (GlideRequest<TranscodeType>) super.load(file); }
    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) { return (GlideRequest<TranscodeType>) super.load(resourceId); }
    @Override
    public GlideRequest<TranscodeType> load(URL url) { return (GlideRequest<TranscodeType>) super.load(url); }
    @Override
    public GlideRequest<TranscodeType> load(byte[] bytes) { return (GlideRequest<TranscodeType>) super.load(bytes); }
    // End methods from RequestBuilder;

    @Override
    public GlideRequest<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is still a GlideRequest and the cast
        // matches; use clone to branch a request before adding options that should not affect the
        // original.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
