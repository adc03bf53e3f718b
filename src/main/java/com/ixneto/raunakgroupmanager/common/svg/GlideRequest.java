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
        super(transcodeClass, other);
    }

    GlideRequest(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    @Override
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        return getFileRequest();
    }

    protected GlideRequest<File> getFileRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions o) {
        return (GlideRequest<TranscodeType>) super.apply(o);
    }

    // Start methods from RequestOptions;
    public GlideRequest<TranscodeType> centerCrop() {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .centerCrop();
        return this;
    }
    public GlideRequest<TranscodeType> fitCenter() {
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
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .circleCrop();
        return this;
    }
    public GlideRequest<TranscodeType> placeholder(
            android.graphics.drawable.Drawable o) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .placeholder(o);
        return this;
    }
    public GlideRequest<TranscodeType> placeholder(int i) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .placeholder(i);
        return this;
    }
    public GlideRequest<TranscodeType> fallback(
            android.graphics.drawable.Drawable d) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .fallback(d);
        return this;
    }
    public GlideRequest<TranscodeType> fallback(int i) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .fallback(i);
        return this;
    }
    public GlideRequest<TranscodeType> error(
            android.graphics.drawable.Drawable o) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .error(o);
        return this;
    }
    public GlideRequest<TranscodeType> error(int i) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .error(i);
        return this;
    }
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
            boolean b) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .useUnlimitedSourceGeneratorsPool(b);
        return this;
    }
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(
            boolean b) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .onlyRetrieveFromCache(b);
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
    public GlideRequest<TranscodeType> override(int i, int j) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .override(i, j);
        return this;
    }
    public GlideRequest<TranscodeType> override(int i) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .override(i);
        return this;
    }
    public GlideRequest<TranscodeType> signature(Key k) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .signature(k);
        return this;
    }
    public GlideRequest<TranscodeType> theme(
            android.content.res.Resources.Theme t) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .theme(t);
        return this;
    }
    public GlideRequest<TranscodeType> sizeMultiplier(
            float v) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .sizeMultiplier(v);
        return this;
    }
    public GlideRequest<TranscodeType> diskCacheStrategy(
            DiskCacheStrategy s) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .diskCacheStrategy(s);
        return this;
    }
    public GlideRequest<TranscodeType> priority(
            com.bumptech.glide.Priority p) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .priority(p);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> set(
            Option<Y> o,
            Y y) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .set(o, y);
        return this;
    }
    public GlideRequest<TranscodeType> decode(
            Class<?> c) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .decode(c);
        return this;
    }
    public GlideRequest<TranscodeType> format(
            DecodeFormat d) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .format(d);
        return this;
    }
    public GlideRequest<TranscodeType> frame(
            long l) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .frame(l);
        return this;
    }
    public GlideRequest<TranscodeType> downsample(
            DownsampleStrategy d) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .downsample(d);
        return this;
    }
    public GlideRequest<TranscodeType> optionalCenterCrop() {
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
            Transformation<Bitmap> t) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .transform(t);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> transform(
            Class<Y> c,
            Transformation<Y> t) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .transform(c, t);
        return this;
    }
    public GlideRequest<TranscodeType> optionalTransform(
            Transformation<Bitmap> t) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .optionalTransform(t);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            Class<Y> c,
            Transformation<Y> t) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .optionalTransform(c, t);
        return this;
    }
    public GlideRequest<TranscodeType> encodeFormat(
            Bitmap.CompressFormat c) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .encodeFormat(c);
        return this;
    }
    public GlideRequest<TranscodeType> encodeQuality(
            int i) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .encodeQuality(i);
        return this;
    }
    public GlideRequest<TranscodeType> skipMemoryCache(
            boolean b) {
        this.requestOptions =
                ((getMutableOptions() instanceof GlideOptions)
                        ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(this.requestOptions))
                        .skipMemoryCache(b);
        return this;
    }
    // End methods from RequestOptions;

    // Start methods from RequestBuilder;
    @Override
    public GlideRequest<TranscodeType> load(
            Object m) {
        return (GlideRequest<TranscodeType>) super.load(m);
    }
    @Override
    public GlideRequest<TranscodeType> listener(
            RequestListener<TranscodeType> r) {
        return (GlideRequest<TranscodeType>) super.listener(r);
    }
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType> r) {
        return (GlideRequest<TranscodeType>) super.thumbnail(r);
    }
    @Override
    public GlideRequest<TranscodeType> thumbnail(float f) {
        return (GlideRequest<TranscodeType>) super.thumbnail(f);
    }
    @Override
    public GlideRequest<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> t) {
        return (GlideRequest<TranscodeType>) super.transition(t);
    }
    @Override
    public GlideRequest<TranscodeType> load(String s) { return (GlideRequest<TranscodeType>) super.load(s); }
    @Override
    public GlideRequest<TranscodeType> load(Uri u) { return (GlideRequest<TranscodeType>) super.load(u); }
    @Override
    public GlideRequest<TranscodeType> load(File f) { return (GlideRequest<TranscodeType>) super.load(f); }
    @Override
    public GlideRequest<TranscodeType> load(Integer i) { return (GlideRequest<TranscodeType>) super.load(i); }
    @Override
    public GlideRequest<TranscodeType> load(URL u) { return (GlideRequest<TranscodeType>) super.load(u); }
    @Override
    public GlideRequest<TranscodeType> load(byte[] b) { return (GlideRequest<TranscodeType>) super.load(b); }
    // End methods from RequestBuilder;

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
