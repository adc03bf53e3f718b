/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * A request being built: {@code load(model)}, options, then {@code into(imageView)}.
 *
 * <p>Setters change this builder and return it, so a builder set up once can be reused with
 * {@code load(model).into(view)}: {@code into} takes a copy of what it needs. The image is
 * fetched and decoded on a background thread and shown on the main thread. Results can be a
 * {@link PictureDrawable} (the data is parsed as SVG), a {@link Bitmap} or a {@link Drawable}
 * (the data is decoded with {@link BitmapFactory}).
 */
public class RequestBuilder<TranscodeType> implements Cloneable {
    private static final int TIMEOUT_MS = 15000;
    private static final int MAX_REDIRECTS = 5;

    /** Options of the request for the downloaded data, {@link #getDownloadOnlyRequest()}. Kept, not acted on. */
    protected static final RequestOptions DOWNLOAD_ONLY_OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .priority(Priority.LOW)
            .skipMemoryCache(true);

    /** Options of this request; owned by this builder (copies and clones get their own). */
    protected RequestOptions requestOptions;

    private final Glide glide;
    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private Object model;
    private RequestListener<TranscodeType> listener;
    // Kept, not acted on: the stand-in loads only the full image and shows it without animating.
    private RequestBuilder<TranscodeType> thumbnailRequest;
    private Float thumbnailSizeMultiplier;
    private TransitionOptions<?, ? super TranscodeType> transitionOptions;

    protected RequestBuilder(Glide glide, RequestManager requestManager,
            Class<TranscodeType> transcodeClass) {
        this.glide = glide;
        // Only the context is used: loads here are not paused or cleared with the RequestManager's
        // lifecycle, as they are in Glide.
        this.context = requestManager.context;
        this.transcodeClass = transcodeClass;
        this.requestOptions = new RequestOptions();
    }

    /** A request for a {@code transcodeClass} of the same model, with a copy of its options. */
    protected RequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        this.glide = other.glide;
        this.context = other.context;
        this.transcodeClass = transcodeClass;
        this.model = other.model;
        this.requestOptions = other.requestOptions.clone();
    }

    /** The options of this request, which may be changed in place. */
    protected RequestOptions getMutableOptions() {
        return requestOptions;
    }

    /** A request for the downloaded data of this model, as a File. */
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        return new RequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /** Adds the options set on {@code options} to this request's options. */
    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        requestOptions = getMutableOptions().apply(options);
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        this.listener = requestListener;
        return this;
    }

    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        this.thumbnailRequest = thumbnailRequest;
        return this;
    }

    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        this.thumbnailSizeMultiplier = sizeMultiplier;
        return this;
    }

    public RequestBuilder<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        this.transitionOptions = transitionOptions;
        return this;
    }

    /**
     * Sets what to load: an http(s) URL, a content://, file:// or android.resource:// Uri, a file
     * path, a {@link File}, a resource id ({@link Integer}), a {@link URL} or the bytes.
     */
    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return load((Object) string);
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        return load((Object) uri);
    }

    public RequestBuilder<TranscodeType> load(File file) {
        return load((Object) file);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<TranscodeType> load(URL url) {
        return load((Object) url);
    }

    public RequestBuilder<TranscodeType> load(byte[] bytes) {
        return load((Object) bytes);
    }

    /**
     * Shows the placeholder in {@code view}, loads the model in the background, then shows the
     * result (or the error drawable) in {@code view}, unless the listener handles it. A later
     * request into the same view replaces this one. Call on the main thread.
     */
    public ImageViewTarget<TranscodeType> into(ImageView view) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("into(ImageView) must be called on the main thread");
        }
        ImageViewTarget<TranscodeType> target = new ImageViewTarget<>(view);
        // Each call fetches and decodes again: this stub has no memory or disk cache, so the cache
        // options are ignored, unlike Glide.
        new Load<>(glide, context, transcodeClass, model, requestOptions.clone(), listener, target).start();
        return target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RequestBuilder<TranscodeType> clone() {
        try {
            RequestBuilder<TranscodeType> result = (RequestBuilder<TranscodeType>) super.clone();
            result.requestOptions = requestOptions.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** One load into one target, with its own copy of the request. */
    private static final class Load<R> implements Runnable {
        private final Glide glide;
        private final Context context;
        private final Class<R> resourceClass;
        private final Object model;
        private final RequestOptions options;
        private final RequestListener<R> listener;
        private final ImageViewTarget<R> target;
        /** Identifies this load as the latest into the view; does not reference the view. */
        private final Object token = new Object();

        Load(Glide glide, Context context, Class<R> resourceClass, Object model,
                RequestOptions options, RequestListener<R> listener, ImageViewTarget<R> target) {
            this.glide = glide;
            this.context = context;
            this.resourceClass = resourceClass;
            this.model = model;
            this.options = options;
            this.listener = listener;
            this.target = target;
        }

        /** Main thread. */
        void start() {
            glide.setLatestRequest(target.getView(), token);
            target.onLoadStarted(drawable(options.getPlaceholder()));
            if (model == null) {
                Object fallback = options.getFallback();
                onLoadFailed(new GlideException("Received null model"),
                        fallback != null ? fallback : options.getError());
            } else {
                glide.runInBackground(this);
            }
        }

        /** Background thread. */
        @Override
        public void run() {
            try {
                final R resource = resourceClass.cast(decode());
                // Glide also reports cache sources; this stub reports only REMOTE or LOCAL.
                final DataSource dataSource = isRemote() ? DataSource.REMOTE : DataSource.LOCAL;
                glide.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onResourceReady(resource, dataSource);
                    }
                });
            } catch (Exception | OutOfMemoryError e) {
                final GlideException failure = e instanceof GlideException
                        ? (GlideException) e
                        : new GlideException("Failed to load " + model, e);
                glide.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailed(failure, options.getError());
                    }
                });
            }
        }

        /** Main thread. */
        private void onResourceReady(R resource, DataSource dataSource) {
            // An older load into the same view runs to the end and its result is dropped here;
            // Glide cancels it when the view gets a new request.
            if (!glide.isLatestRequest(target.getView(), token)) {
                return;
            }
            if (listener != null
                    && listener.onResourceReady(resource, model, target, dataSource, true)) {
                return;
            }
            target.onResourceReady(resource);
        }

        /** Main thread. */
        private void onLoadFailed(GlideException e, Object errorDrawable) {
            if (!glide.isLatestRequest(target.getView(), token)) {
                return;
            }
            if (listener != null && listener.onLoadFailed(e, model, target, true)) {
                return;
            }
            target.onLoadFailed(drawable(errorDrawable));
        }

        private Object decode() throws IOException, GlideException {
            boolean svg = resourceClass == PictureDrawable.class;
            boolean bitmap = resourceClass == Bitmap.class;
            boolean drawable = resourceClass == Drawable.class
                    || resourceClass == BitmapDrawable.class;
            // Other classes, File among them, fail here, so getDownloadOnlyRequest() loads
            // nothing; Glide can load a File.
            if (!svg && !bitmap && !drawable) {
                throw new GlideException("Cannot load a " + resourceClass.getName());
            }
            InputStream in = open();
            try {
                if (svg) {
                    return new PictureDrawable(parseSvg(in).renderToPicture());
                }
                // Decoded at full size and with no transformation; Glide downsamples to the view
                // and applies the transformations of the options.
                Bitmap decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) {
                    throw new GlideException("Not a decodable image: " + model);
                }
                return bitmap ? decoded : new BitmapDrawable(context.getResources(), decoded);
            } catch (SAXException | ParserConfigurationException | ReflectiveOperationException e) {
                throw new GlideException("Not a valid SVG: " + model, e);
            } finally {
                in.close();
            }
        }

        /** Parses as SVG.getFromInputStream does, but namespace-aware as Android's parser is (the JDK's is not). */
        private static SVG parseSvg(InputStream in)
                throws IOException, SAXException, ParserConfigurationException, ReflectiveOperationException {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            SVGParser parser = new SVGParser();
            reader.setContentHandler(parser);
            reader.setProperty("http://xml.org/sax/properties/lexical-handler", parser);
            reader.parse(new InputSource(in));
            Field document = SVGParser.class.getDeclaredField("svgDocument");
            document.setAccessible(true);
            return (SVG) document.get(parser);
        }

        private InputStream open() throws IOException, GlideException {
            if (model instanceof String) {
                return open(Uri.parse((String) model));
            } else if (model instanceof Uri) {
                return open((Uri) model);
            } else if (model instanceof File) {
                return new FileInputStream((File) model);
            } else if (model instanceof Integer) {
                return context.getResources().openRawResource((Integer) model);
            } else if (model instanceof URL) {
                return open((URL) model);
            } else if (model instanceof byte[]) {
                return new ByteArrayInputStream((byte[]) model);
            }
            throw new GlideException("Cannot load from a " + model.getClass().getName());
        }

        private InputStream open(Uri uri) throws IOException, GlideException {
            String scheme = uri.getScheme();
            if (scheme == null) {
                return new FileInputStream(uri.toString());
            } else if (isHttp(scheme)) {
                return open(new URL(uri.toString()));
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException("No content for " + uri);
            }
            return in;
        }

        /** Reads the whole body of an http(s) URL, following up to MAX_REDIRECTS redirects. */
        private InputStream open(URL url) throws IOException, GlideException {
            if (!isHttp(url.getProtocol())) {
                return url.openStream();
            }
            for (int redirects = 0; ; redirects++) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try {
                    int status = connection.getResponseCode();
                    if (status / 100 == 2) {
                        return new ByteArrayInputStream(readAll(connection.getInputStream()));
                    }
                    String location = connection.getHeaderField("Location");
                    if (status / 100 != 3 || location == null || redirects >= MAX_REDIRECTS) {
                        throw new GlideException("HTTP " + status + " for " + url);
                    }
                    url = new URL(url, location);
                } finally {
                    connection.disconnect();
                }
            }
        }

        private boolean isRemote() {
            if (model instanceof String) {
                return isHttp(Uri.parse((String) model).getScheme());
            } else if (model instanceof Uri) {
                return isHttp(((Uri) model).getScheme());
            } else if (model instanceof URL) {
                return isHttp(((URL) model).getProtocol());
            }
            return false;
        }

        /** A Drawable, or a drawable resource id (Integer, 0 for none), as a Drawable. */
        @SuppressWarnings("deprecation")
        private Drawable drawable(Object value) {
            if (value instanceof Drawable) {
                return (Drawable) value;
            } else if (value instanceof Integer && (Integer) value != 0) {
                int id = (Integer) value;
                return Build.VERSION.SDK_INT >= 21
                        ? context.getDrawable(id) : context.getResources().getDrawable(id);
            }
            return null;
        }

        private static boolean isHttp(String scheme) {
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[16 * 1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }
    }
}
