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
    protected RequestBuilder<File> b() {
        return getFileRequest();
    }

    protected GlideRequest<File> getFileRequest() {
        return new GlideRequest<>(File.class, this).apply(a);
    }

    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions o) {
        return (GlideRequest<TranscodeType>) super.apply(o);
    }

    // Start methods from RequestOptions;
    public GlideRequest<TranscodeType> centerCrop() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .centerCrop();
        return this;
    }
    public GlideRequest<TranscodeType> fitCenter() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .fitCenter();
        return this;
    }
    public GlideRequest<TranscodeType> centerInside() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .centerInside();
        return this;
    }
    public GlideRequest<TranscodeType> circleCrop() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .circleCrop();
        return this;
    }
    public GlideRequest<TranscodeType> placeholder(
            android.graphics.drawable.Drawable o) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .placeholder(o);
        return this;
    }
    public GlideRequest<TranscodeType> placeholder(int i) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .placeholder(i);
        return this;
    }
    public GlideRequest<TranscodeType> fallback(
            android.graphics.drawable.Drawable d) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .fallback(d);
        return this;
    }
    public GlideRequest<TranscodeType> fallback(int i) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .fallback(i);
        return this;
    }
    public GlideRequest<TranscodeType> error(
            android.graphics.drawable.Drawable o) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .error(o);
        return this;
    }
    public GlideRequest<TranscodeType> error(int i) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .error(i);
        return this;
    }
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
            boolean b) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .useUnlimitedSourceGeneratorsPool(b);
        return this;
    }
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(
            boolean b) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .onlyRetrieveFromCache(b);
        return this;
    }
    public GlideRequest<TranscodeType> dontAnimate() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .dontAnimate();
        return this;
    }
    public GlideRequest<TranscodeType> dontTransform() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .dontTransform();
        return this;
    }
    public GlideRequest<TranscodeType> override(int i, int j) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .override(i, j);
        return this;
    }
    public GlideRequest<TranscodeType> override(int i) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .override(i);
        return this;
    }
    public GlideRequest<TranscodeType> signature(Key k) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .signature(k);
        return this;
    }
    public GlideRequest<TranscodeType> theme(
            android.content.res.Resources.Theme t) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .theme(t);
        return this;
    }
    public GlideRequest<TranscodeType> sizeMultiplier(
            float v) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .sizeMultiplier(v);
        return this;
    }
    public GlideRequest<TranscodeType> diskCacheStrategy(
            DiskCacheStrategy s) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .diskCacheStrategy(s);
        return this;
    }
    public GlideRequest<TranscodeType> priority(
            com.bumptech.glide.Priority p) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .priority(p);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> set(
            Option<Y> o,
            Y y) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .set(o, y);
        return this;
    }
    public GlideRequest<TranscodeType> decode(
            Class<?> c) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .decode(c);
        return this;
    }
    public GlideRequest<TranscodeType> format(
            DecodeFormat d) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .format(d);
        return this;
    }
    public GlideRequest<TranscodeType> frame(
            long l) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .frame(l);
        return this;
    }
    public GlideRequest<TranscodeType> downsample(
            DownsampleStrategy d) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .downsample(d);
        return this;
    }
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .optionalCenterCrop();
        return this;
    }
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .optionalCircleCrop();
        return this;
    }
    public GlideRequest<TranscodeType> optionalFitCenter() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .optionalFitCenter();
        return this;
    }
    public GlideRequest<TranscodeType> optionalCenterInside() {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .optionalCenterInside();
        return this;
    }
    public GlideRequest<TranscodeType> transform(
            Transformation<Bitmap> t) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .transform(t);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> transform(
            Class<Y> c,
            Transformation<Y> t) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .transform(c, t);
        return this;
    }
    public GlideRequest<TranscodeType> optionalTransform(
            Transformation<Bitmap> t) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .optionalTransform(t);
        return this;
    }
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            Class<Y> c,
            Transformation<Y> t) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .optionalTransform(c, t);
        return this;
    }
    public GlideRequest<TranscodeType> encodeFormat(
            Bitmap.CompressFormat c) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .encodeFormat(c);
        return this;
    }
    public GlideRequest<TranscodeType> encodeQuality(
            int i) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
                        .encodeQuality(i);
        return this;
    }
    public GlideRequest<TranscodeType> skipMemoryCache(
            boolean b) {
        this.b =
                ((a() instanceof GlideOptions)
                        ? (GlideOptions) a() : new GlideOptions().apply(this.b))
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
