/*
 * Static helpers shared across screens: null-tolerant view and text setters, HTML loading into web
 * views, toasts and connection snackbars, activity and intent starters, keyboard control, lenient
 * JSON reading, media file paths and analytics events. Many helpers catch exceptions, print the
 * stack trace and fall back to a neutral value such as null, an empty string, zero or an empty
 * JSON object, so callers rarely check for failure. The only shared state is TOAST_SHOWN_AT, which
 * showToast(Toast) writes and isToastVisible reads. The JSON readers feed
 * processAndReturnNetworkResponse, which turns a backend reply into a NetworkPostResponse.
 */
package com.ixneto.raunakgroupmanager.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.network.NetworkPostResponse;
import com.ixneto.raunakgroupmanager.network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class AndroidUtils {

    /**
     * Fallback message used by processAndReturnNetworkResponse for failed or unreadable backend
     * replies.
     */
    private static final String DEFAULT_ERROR_MESSAGE = "Something went wrong.";
    /**
     * Snackbar texts of checkForConnectionAndShowMsg: the first when there is no connection, the
     * second when connected but loading failed.
     */
    private static final String NO_CONNECTION_MESSAGE = "No internet connection. Please check your network and try again.";
    private static final String SERVER_UNREACHABLE_MESSAGE = "Unable to load data. Please try again.";

    /**
     * Base URL for web view HTML, so relative paths such as the font below resolve inside the
     * app's assets folder.
     */
    private static final String WEB_VIEW_BASE_URL = "file:///android_asset/";
    private static final String WEB_VIEW_FONT_FACE = "@font-face {font-family: MyFont; src: url(\"fonts/font.ttf\")}";

    /**
     * Approximate on-screen times of Toast.LENGTH_SHORT and LENGTH_LONG, used only by
     * isToastVisible to decide whether a toast still shows.
     */
    private static final long TOAST_SHORT_DURATION_MS = 2000;
    private static final long TOAST_LONG_DURATION_MS = 3500;

    // Last time (SystemClock.uptimeMillis) each toast was shown through showToast(Toast)
    private static final Map<Toast, Long> TOAST_SHOWN_AT = new WeakHashMap<>();

    // region Views

    public static void showView(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void hideView(View view) {
        setVisibility(view, View.INVISIBLE);
    }

    public static void goneView(View view) {
        setVisibility(view, View.GONE);
    }

    /**
     * Every visibility helper goes through here, so a null view is ignored rather than throwing.
     */
    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * false for a null view, and also for INVISIBLE or GONE.
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static View inflateAndReturnView(Activity activity, int id) {
        // Only looks up an existing view by id, and nothing is inflated; a null activity or any
        // lookup failure gives null.
        try {
            return activity.findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static View inflateAndReturnView(View parent, int id) {
        try {
            return parent.findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static View inflateAndReturnView(Dialog dialog, int id) {
        try {
            return dialog.findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static View inflateAndSetVisibilityView(View parent, int id, int visibility) {
        // A missing view gives null from the lookup, which setVisibility skips, so null is
        // returned without error.
        View view = inflateAndReturnView(parent, id);
        setVisibility(view, visibility);
        return view;
    }

    public static View inflateAndSetVisibilityView(Dialog dialog, int id, int visibility) {
        View view = inflateAndReturnView(dialog, id);
        setVisibility(view, visibility);
        return view;
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickable(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    public static void setBackgroundColor(Context context, View view, int colorResId) {
        try {
            // getColor throws for an unknown colour id and the view may be null; both end in the
            // catch, leaving the background unchanged.
            view.setBackgroundColor(getColor(context, colorResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageBackground(ImageView imageView, int drawableResId) {
        try {
            imageView.setBackgroundResource(drawableResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Drawable getImageDrawable(Context context, int drawableResId) {
        try {
            // From Lollipop on, Context.getDrawable applies the current theme; older versions use
            // the deprecated Resources call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return context.getDrawable(drawableResId);
            }
            return context.getResources().getDrawable(drawableResId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setImageDrawable(Context context, Drawable drawable, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    // Tints a copy of the drawable, so other users of the same resource keep their colour
    public static Drawable setTintColor(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        // SRC_IN keeps the drawable's shape and alpha and paints every visible pixel in the given
        // colour.
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        try {
            // The status bar colour can only be set from Lollipop on; older versions are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The translucent flag must be cleared and the system-bar-backgrounds flag set,
                // otherwise setStatusBarColor has no visible effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getColor(activity, colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStatusBarHeightPixel(Context context) {
        try {
            // getIdentifier returns 0 when the platform has no such dimension, which falls through
            // to a 24 dp estimate; any exception gives 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
            return dpToPx(context, 24);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int dpToPx(Context context, int dp) {
        try {
            // Example: 24 dp on a screen with density 2.0 gives 48 px; on failure the dp value
            // itself is returned.
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics()));
        } catch (Exception e) {
            e.printStackTrace();
            return dp;
        }
    }

    // A horizontal shake, used to point at a field that needs the user's attention
    public static ObjectAnimator getTranslationErrorAnimation(View view) {
        // Ten keyframes spread evenly over 500 ms, swinging 25 px either way and settling back at
        // 0; the caller must start the animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(500);
        return animator;
    }

    // Each item takes 'span' of the 'total' spans; the items of an incomplete last row
    // share the whole row, so they sit in the centre instead of to the left
    public static void centreItemSpan(final int size, final int span, final int total, GridLayoutManager layoutManager) {
        // Without a layout manager, or with a non-positive span or total, the lookup is left as it
        // was.
        if (layoutManager == null || span <= 0 || total <= 0) {
            return;
        }
        // A span larger than the grid is clamped, so every row holds at least one item.
        final int itemSpan = Math.min(span, total);
        int itemsPerRow = Math.max(1, total / itemSpan);
        // Example: 7 items, span 2 and total 6 give 3 items per row and remainder 1, so the last
        // item spans all 6; with 8 items the last two span 3 each.
        final int remainder = size % itemsPerRow;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions at or after size - remainder form the last, incomplete row.
                if (remainder != 0 && position >= size - remainder) {
                    return total / remainder;
                }
                return itemSpan;
            }
        });
    }

    public static void setUpAndShowComingSoonTextView(View rootView) {
        try {
            if (rootView != null) {
                // Uses the tvComingSoon view inside the root; showComingSoon skips a missing view,
                // and a view of the wrong type ends in the catch.
                showComingSoon((TextView) rootView.findViewById(R.id.tvComingSoon), rootView.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUpAndShowComingSoonTextView(Activity activity) {
        try {
            if (activity != null) {
                showComingSoon((TextView) activity.findViewById(R.id.tvComingSoon), activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showComingSoon(TextView textView, Context context) {
        if (textView == null) {
            return;
        }
        // Sets the coming-soon string and makes the view visible; nothing here hides it again.
        textView.setText(context.getString(R.string.coming_soon));
        textView.setVisibility(View.VISIBLE);
    }

    // endregion

    // region Text

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            // A null text becomes an empty string, so old text is always replaced.
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setBlankText(TextView textView) {
        setText(textView, "");
    }

    public static void setTextGoneIfBlank(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // GONE removes the view from layout, so the views around it close the gap; the previous
        // text is left in place but unseen.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void setTextGonIfBlank(TextView textView, String text) {
        setTextGoneIfBlank(textView, text);
    }

    public static void setTextInvisibleIfBlank(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // INVISIBLE keeps the view's space, unlike setTextGoneIfBlank, so the layout does not
        // shift when the text is blank.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void setTextColor(Context context, TextView textView, int colorResId) {
        try {
            textView.setTextColor(getColor(context, colorResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getEditTextText(EditText editText) {
        return getTextViewText(editText);
    }

    public static String getTextViewText(TextView textView) {
        // Always non-null and trimmed, so "  " and a null view both give an empty string.
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    @SuppressWarnings("deprecation")
    public static Spanned getHtmlText(String html) {
        // null becomes empty HTML; from Android N the legacy mode keeps the paragraph spacing that
        // the older single-argument call gives.
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    public static void setHTMLText(TextView textView, String html) {
        if (textView != null) {
            // Links in the HTML become URLSpans but are not clickable until
            // enableTextViewLinkClick sets a movement method.
            textView.setText(getHtmlText(html));
        }
    }

    // Makes the links of the text clickable; plain web addresses are turned into links first
    public static void enableTextViewLinkClick(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        // Linkify.addLinks removes existing URLSpans, so it only runs when the text has none;
        // links from HTML set through setHTMLText are kept.
        boolean hasLinks = text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), URLSpan.class).length > 0;
        if (!hasLinks) {
            Linkify.addLinks(textView, Linkify.WEB_URLS);
        }
        // Without LinkMovementMethod, taps on link spans do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setNumberTextViewAnimationAndStart(final TextView textView, int from, int to, long duration) {
        if (textView == null) {
            return;
        }
        // Each animation frame writes the current integer, so counting from 0 to 500 over 1000 ms
        // shows the number rising; the text gets no grouping or suffix.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    // Formats with the pattern's grouping; "#,##,###" gives the Indian grouping 12,34,567
    public static String getFormattedAmountStr(double amount, String pattern) {
        try {
            // An empty pattern falls back to "#,###"; grouping is turned off so the digits come
            // out plain and are grouped by hand below.
            String format = TextUtils.isEmpty(pattern) ? "#,###" : pattern;
            DecimalFormat decimalFormat = new DecimalFormat(format, new DecimalFormatSymbols(Locale.ENGLISH));
            decimalFormat.setGroupingUsed(false);
            String plain = decimalFormat.format(amount);

            String integerPattern = format;
            // Only the integer part of the pattern decides grouping, so "#,##0.00" is read as
            // "#,##0".
            int dot = integerPattern.indexOf('.');
            if (dot >= 0) {
                integerPattern = integerPattern.substring(0, dot);
            }
            int lastComma = integerPattern.lastIndexOf(',');
            if (lastComma < 0) {
                return plain;
            }
            // primary is the count of digits after the last comma and secondary the count between
            // the last two commas. For "#,##,###" the commas sit at 1 and 4 of 8 characters, so
            // primary is 8 - 4 - 1 = 3 and secondary is 4 - 1 - 1 = 2. With a single comma both
            // are the same.
            int primary = integerPattern.length() - lastComma - 1;
            int previousComma = integerPattern.lastIndexOf(',', lastComma - 1);
            int secondary = previousComma < 0 ? primary : lastComma - previousComma - 1;
            // A comma at the end of the integer pattern leaves primary 0, and the plain digits are
            // returned.
            if (primary <= 0) {
                return plain;
            }
            // Two adjacent commas give secondary 0, which falls back to the primary size.
            if (secondary <= 0) {
                secondary = primary;
            }

            String sign = "";
            // The sign is taken off so the minus is never counted as a digit, and it is put back
            // in front at the end.
            if (plain.startsWith("-")) {
                sign = "-";
                plain = plain.substring(1);
            }
            String integerPart = plain;
            String fractionPart = "";
            int plainDot = plain.indexOf('.');
            if (plainDot >= 0) {
                integerPart = plain.substring(0, plainDot);
                fractionPart = plain.substring(plainDot);
            }

            StringBuilder grouped = new StringBuilder();
            int end = integerPart.length();
            int groupSize = primary;
            // Cuts groups from the right, the first of primary size and all later ones of
            // secondary size. Example 1234567 with 3 and 2: takes 567 (end 4), then 34 (end 2),
            // stops since 2 is not above 2, and prepends 12.
            while (end > groupSize) {
                grouped.insert(0, integerPart.substring(end - groupSize, end)).insert(0, ',');
                end -= groupSize;
                groupSize = secondary;
            }
            grouped.insert(0, integerPart.substring(0, end));
            return sign + grouped + fractionPart;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the raw double is returned, e.g. "1234567.0".
            return String.valueOf(amount);
        }
    }

    // Gives the date back unchanged when it is not in the expected format
    public static String getDateInRequiredFormat(String date, String inputFormat, String outputFormat) {
        // Empty input gives an empty string rather than the input.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Parsing is tried first in the device locale, then in English, so month or day names in
        // either language are accepted; the output is always written in English.
        Date parsed = parseDate(date.trim(), inputFormat, Locale.getDefault());
        if (parsed == null) {
            parsed = parseDate(date.trim(), inputFormat, Locale.ENGLISH);
        }
        if (parsed == null) {
            return date;
        }
        try {
            return new SimpleDateFormat(outputFormat, Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Returns null instead of throwing, which the caller reads as a date not in the expected
     * format.
     */
    private static Date parseDate(String date, String format, Locale locale) {
        try {
            return new SimpleDateFormat(format, locale).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    // endregion

    // region Web views

    public static void loadWebViewData(WebView webView, String html) {
        // Justified text in the app font; the three loaders wrap the HTML the same way and differ
        // only in alignment and background.
        loadHtml(webView, wrapHtml(html, "justify", null));
    }

    public static void loadWebViewDataWithCenterAlignment(WebView webView, String html) {
        loadHtml(webView, wrapHtml(html, "center", null));
    }

    // The page is transparent, so the background of the web view shows through
    public static void loadWebViewDataWithBg(WebView webView, String html) {
        loadHtml(webView, wrapHtml(html, "justify", "transparent"));
    }

    // Links of the page open in the browser (or the app that handles them) instead of inside the web view
    public static void handleHtmlStringForURLNavigation(final Context context, WebView webView, String html) {
        if (webView == null) {
            return;
        }
        // Returning true keeps the web view from loading the link itself; if openUrl fails it
        // returns false and the web view loads the link in place.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The given context is preferred, with the web view's own context used when it is
                // null.
                return openUrl(context != null ? context : view.getContext(), url);
            }
        });
        // The client is set before loading, so links in this HTML are already caught.
        loadWebViewData(webView, html);
    }

    private static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String wrapHtml(String html, String textAlign, String backgroundColor) {
        String body = html == null ? "" : html;
        // HTML that already holds an <html tag, in any letter case, is used as is, so the app
        // font, alignment and background are not applied to it.
        if (body.toLowerCase(Locale.ENGLISH).contains("<html")) {
            return body;
        }
        // Example: wrapHtml("<p>Hi</p>", "center", null) gives a page whose style loads
        // fonts/font.ttf from the assets as MyFont, centres the body and sets no background
        // colour.
        return "<html><head><style type=\"text/css\">" + WEB_VIEW_FONT_FACE
                + " body {font-family: MyFont;font-size: medium;text-align: " + textAlign + ";"
                + (backgroundColor == null ? "" : "background-color: " + backgroundColor + ";")
                + "}</style></head><body>" + body + "</body></html>";
    }

    private static void loadHtml(WebView webView, String html) {
        try {
            // The asset base URL lets fonts/font.ttf resolve; the data is declared UTF-8 and no
            // history URL is given.
            webView.loadDataWithBaseURL(WEB_VIEW_BASE_URL, html, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    // region Toasts and messages

    public static Toast getToast(Context context, String message) {
        // A null message becomes empty text; the toast is only created, not shown.
        return Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Toast toast) {
        if (toast == null) {
            return;
        }
        // WeakHashMap is not thread-safe, so every access is synchronized; its weak keys let
        // toasts that are no longer referenced drop out of the map.
        synchronized (TOAST_SHOWN_AT) {
            // The time is recorded before show(), so isToastVisible reports the toast from this
            // moment on.
            TOAST_SHOWN_AT.put(toast, SystemClock.uptimeMillis());
        }
        toast.show();
    }

    public static void showToast(Context context, String message) {
        try {
            showToast(getToast(context, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A toast counts as visible for its duration after it was shown through showToast(Toast)
    public static boolean isToastVisible(Toast toast) {
        if (toast == null) {
            return false;
        }
        Long shownAt;
        synchronized (TOAST_SHOWN_AT) {
            shownAt = TOAST_SHOWN_AT.get(toast);
        }
        // A toast never shown through showToast(Toast), or already dropped from the weak map,
        // counts as not visible.
        if (shownAt == null) {
            return false;
        }
        long duration = toast.getDuration() == Toast.LENGTH_LONG ? TOAST_LONG_DURATION_MS : TOAST_SHORT_DURATION_MS;
        // Example: shown at uptime 10000 ms with LENGTH_SHORT, it counts as visible up to 11999 ms
        // and not at 12000 ms; uptime does not jump when the wall clock changes.
        return SystemClock.uptimeMillis() - shownAt < duration;
    }

    // Gives whether the device is connected; when it is not, says so in a snackbar
    public static boolean checkForConnectionAndShowMsg(View view, Context context) {
        // The snackbar uses the long duration; a connected device gets no message at all.
        boolean connected = isConnected();
        if (!connected) {
            showSnackbar(view, NO_CONNECTION_MESSAGE, Snackbar.LENGTH_LONG);
        }
        return connected;
    }

    // Called when something could not be loaded: always shows a snackbar, saying that there is
    // no connection or, when connected, that loading failed
    public static boolean checkForConnectionAndShowMsg(View view, Context context, int duration) {
        boolean connected = isConnected();
        // Unlike the two-argument variant, a snackbar is shown either way, with the caller's
        // duration.
        showSnackbar(view, connected ? SERVER_UNREACHABLE_MESSAGE : NO_CONNECTION_MESSAGE, duration);
        return connected;
    }

    private static boolean isConnected() {
        try {
            // A connection check that throws is treated as offline.
            return NetworkUtils.amIConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void showSnackbar(View view, String message, int duration) {
        if (view == null) {
            return;
        }
        try {
            // Snackbar.make throws when it finds no suitable parent above the view; the exception
            // is caught and nothing is shown.
            Snackbar.make(view, message, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    // region Activities and intents

    public static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            // overridePendingTransition must follow startActivity directly to replace the default
            // transition with the slide animations.
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityWithFinish(Activity activity, Intent intent) {
        try {
            // The current activity is finished after the new one starts, so pressing back does not
            // return to it.
            startActivity(activity, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityClearBackStack(Activity activity, Intent intent) {
        try {
            // NEW_TASK with CLEAR_TASK removes every activity of the task before the new one
            // starts, so pressing back leaves the app; unlike startActivity, no slide animation is
            // set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendShareIntent(Activity activity, String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
            // createChooser shows the app picker each time instead of reusing a default sharing
            // app; a null text is sent as empty.
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the dialer with the number; the user places the call
    public static void callIntent(Context context, String mobileNumber) {
        if (context == null || TextUtils.isEmpty(mobileNumber)) {
            return;
        }
        try {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed; spaces around
            // the number are trimmed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNumber.trim()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    // region Keyboard and focus

    public static void showKeyboard(Activity activity) {
        try {
            // The soft input mode asks for the keyboard when the window gains focus, and
            // showSoftInput covers a view that already has focus.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeKeyBoard(Activity activity) {
        try {
            View focused = activity.getCurrentFocus();
            if (focused == null) {
                // With nothing focused, the decor view's window token is used so the keyboard can
                // still be hidden.
                focused = activity.getWindow().getDecorView();
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && focused != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFocusFor(View view, Context context) {
        try {
            if (view == null) {
                return;
            }
            // The view must take focus first, because showSoftInput only shows the keyboard for
            // the focused view.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearFocus(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.clearFocus();
            }
        }
    }

    public static int getSpinnerSelectionIndex(Spinner spinner) {
        // -1 for a null spinner, the same value a spinner with no selection returns.
        return spinner == null ? -1 : spinner.getSelectedItemPosition();
    }

    // endregion

    // region JSON

    public static JSONObject createJsonObject(String json) {
        try {
            // Never returns null: empty, null or unparseable text gives an empty object, so
            // callers can chain opt calls.
            if (!TextUtils.isEmpty(json)) {
                return new JSONObject(json.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    public static JSONArray createJsonArray(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                // Missing or invalid text likewise gives an empty array.
                return new JSONArray(json.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    // The object under the key; also accepts an object sent as a JSON string
    public static JSONObject optJsonObj(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return new JSONObject();
        }
        Object value = jsonObject.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        // Example: {"data":"{\"a\":1}"} gives an object with a = 1; a string that is not valid
        // JSON gives an empty object.
        if (value instanceof String) {
            return createJsonObject((String) value);
        }
        return new JSONObject();
    }

    // The array under the key; also accepts an array sent as a JSON string
    public static JSONArray optJsonArray(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return new JSONArray();
        }
        Object value = jsonObject.opt(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            return createJsonArray((String) value);
        }
        return new JSONArray();
    }

    public static JSONObject optJsonObjectAtIndex(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return new JSONObject();
        }
        // Out-of-range indexes and elements that are not objects both give an empty object.
        JSONObject jsonObject = jsonArray.optJSONObject(index);
        return jsonObject == null ? new JSONObject() : jsonObject;
    }

    public static String optString(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return "";
        }
        return valueToString(jsonObject.opt(key));
    }

    public static String optStringAtIndex(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return "";
        }
        return valueToString(jsonArray.opt(index));
    }

    private static String valueToString(Object value) {
        // JSON null and the literal text "null" both give an empty string; numbers and booleans
        // come back as their text, e.g. 12 gives "12".
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        String str = String.valueOf(value);
        return "null".equals(str) ? "" : str;
    }

    public static int optInt(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return 0;
        }
        // Missing keys, JSON null and non-numeric values give 0.
        return jsonObject.optInt(key, 0);
    }

    // true for true, "true" and 1 / "1"
    public static boolean optBoolean(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return false;
        }
        return isTrue(jsonObject.opt(key));
    }

    private static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any number whose int value is not zero is true, so 2 also counts; for strings only
            // "true" in any case and "1" count, after trimming.
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String str = ((String) value).trim();
            return "true".equalsIgnoreCase(str) || "1".equals(str);
        }
        return false;
    }

    // The first message of the object: {"field":["message"]} or {"field":"message"} give "message"
    public static String getSingleStringFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }
        Iterator<String> keys = jsonObject.keys();
        // Returns the first non-empty message in the order keys() yields the keys, descending into
        // nested objects and arrays; keys whose values are empty or null are skipped.
        while (keys.hasNext()) {
            String message = getFirstString(jsonObject.opt(keys.next()));
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return "";
    }

    private static String getFirstString(Object value) {
        if (value instanceof JSONObject) {
            return getSingleStringFromJson((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // Arrays are searched element by element, so ["", "Required"] gives "Required".
            for (int i = 0; i < array.length(); i++) {
                String message = getFirstString(array.opt(i));
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            }
            return "";
        }
        return valueToString(value);
    }

    // Reads the backend's "success" flag and its "message"
    public static NetworkPostResponse processAndReturnNetworkResponse(String response) {
        NetworkPostResponse networkPostResponse = new NetworkPostResponse();
        // Starts as a failure with the default message, which is what empty input returns.
        networkPostResponse.success = false;
        networkPostResponse.message = DEFAULT_ERROR_MESSAGE;
        if (TextUtils.isEmpty(response)) {
            return networkPostResponse;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.trim());
            // success accepts true, "true", 1 or "1"; anything else, including a missing key, is a
            // failure.
            networkPostResponse.success = isTrue(jsonObject.opt("success"));
            // "message" is read first, and "msg" only when it yields nothing; either may be plain
            // text, an array or an object. Example: {"success":0,"message":{"email":["Taken"]}}
            // gives a failure with "Taken".
            String message = getFirstString(jsonObject.opt("message"));
            if (TextUtils.isEmpty(message)) {
                message = getFirstString(jsonObject.opt("msg"));
            }
            if (TextUtils.isEmpty(message)) {
                // With no message, a success keeps an empty message and a failure gets the default
                // one.
                message = networkPostResponse.success ? "" : DEFAULT_ERROR_MESSAGE;
            }
            networkPostResponse.message = message;
        } catch (Exception e) {
            e.printStackTrace();
            // Replies that are not a JSON object count as a failure.
            networkPostResponse.success = false;
            networkPostResponse.message = DEFAULT_ERROR_MESSAGE;
        }
        return networkPostResponse;
    }

    // endregion

    // region Images and files

    public static String convertAndGetThumbUrl(String url) {
        // The URL is only trimmed; null becomes empty.
        return url == null ? "" : url.trim();
    }

    public static String convertAndGetThumbUrlForUserProfile(String url) {
        return convertAndGetThumbUrl(url);
    }

    // A file of the app's pictures directory (external when available, else internal storage)
    public static File getOutputMediaFile(String fileName) {
        String name = fileName == null ? "" : fileName;
        File asGiven = new File(name);
        // Absolute paths are returned unchanged, and no directory is created for them.
        if (asGiven.isAbsolute()) {
            return asGiven;
        }
        File directory = null;
        Context context = MyApplication.getAppContext();
        if (context != null) {
            try {
                // The app-specific external pictures directory; when it is unavailable (null), the
                // pictures folder under internal files storage is used.
                directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (directory == null) {
                directory = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
        }
        // Without an application context the name is returned as a relative file.
        if (directory == null) {
            return asGiven;
        }
        // A directory that cannot be created is only logged; the file inside it is still returned.
        if (!directory.exists() && !directory.mkdirs()) {
            Utils.println("Could not create " + directory.getAbsolutePath());
        }
        return new File(directory, name);
    }

    // endregion

    // region Analytics

    public static void fabricProjectDetailLog(String eventName, String key, String value) {
        logCustomEvent(eventName, key, value);
    }

    public static void fabricContentLog(String key, String value) {
        // Logged as the custom event "Content View" with a single attribute.
        logCustomEvent("Content View", key, value);
    }

    public static void fabricSearchLog(String key, String value) {
        logCustomEvent("Search", key, value);
    }

    private static void logCustomEvent(String eventName, String key, String value) {
        try {
            Answers answers = Answers.getInstance();
            if (answers != null) {
                // Each event carries one attribute; the event name, key and value go through
                // TextUtils.getUsableString first, and any failure of the analytics call is
                // caught.
                answers.logCustom(new CustomEvent(TextUtils.getUsableString(eventName))
                        .putCustomAttribute(TextUtils.getUsableString(key), TextUtils.getUsableString(value)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    @SuppressWarnings("deprecation")
    private static int getColor(Context context, int colorResId) {
        // Context.getColor exists from Marshmallow on; older versions use the deprecated
        // Resources.getColor. An unknown id throws, and each caller catches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorResId);
        }
        return context.getResources().getColor(colorResId);
    }
}
