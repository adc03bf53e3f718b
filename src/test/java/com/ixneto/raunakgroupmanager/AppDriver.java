package com.ixneto.raunakgroupmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.ixneto.raunakgroupmanager.common.like.LikeButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as Android and a user would: starts each screen the app starts,
 * closes the ones it finishes, types into and clicks the views a user sees, and tells what the
 * current screen shows.
 */
public class AppDriver {

    /**
     * The top of the deque is the current screen: push and peek both work on the front.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** Intents for other apps (store, browser, dialer, share) that the app started. */
    public final List<Intent> outsideIntents = new ArrayList<>();

    public <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup takes the screen through create, start and resume, so it is shown and interactive
        // when returned.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        screens.push(controller);
        controller.setup();
        return controller.get();
    }

    public Activity current() {
        settle();
        return screens.isEmpty() ? null : screens.peek().get();
    }

    /** Runs what is due on the main thread, opens the screens the app started and closes the finished ones. */
    @SuppressWarnings("unchecked")
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Each started intent is taken only once. An intent whose component is a class on the test
        // classpath opens as a screen. Anything else, such as an implicit intent or another app's
        // class, is only recorded in outsideIntents.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> target = null;
            try {
                if (intent.getComponent() != null) {
                    target = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                }
            } catch (ClassNotFoundException e) {
                target = null;
            }
            if (target == null) {
                outsideIntents.add(intent);
                continue;
            }
            // This mirrors Android clearing the task: every open screen is finished and closed
            // before the new one starts.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!screens.isEmpty()) {
                    screens.peek().get().finish();
                    closeTop();
                }
            }
            start(target, intent);
            // The new screen's posted work runs before the next started intent is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only finished screens at the top are popped. A finished screen below an open one stays
        // until it reaches the top.
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            closeTop();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen below comes back through restart and resume, as on Android, unless it is
     * finishing too.
     */
    private void closeTop() {
        ActivityController<? extends Activity> top = screens.pop();
        top.pause().stop().destroy();
        if (!screens.isEmpty() && !screens.peek().get().isFinishing()) {
            screens.peek().restart().resume();
        }
    }

    /** Waits, as a user would, until the condition holds: network answers come from other threads. */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        // This uses wall-clock time because answers arrive on other threads. The driver settles
        // every 20 ms, for at most 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            settle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the screen shows:\n" + describe());
            }
            Thread.sleep(20);
        }
    }

    public <T extends Activity> T waitForScreen(final Class<T> screen) throws Exception {
        waitFor(() -> screen.isInstance(current()));
        return screen.cast(current());
    }

    /**
     * Dismissed dialogs stay in ShadowDialog's list, so the newest one that is still showing is
     * returned.
     */
    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The view with this id name, in the shown dialog first, then on the current screen. */
    public View view(String idName) {
        Activity activity = current();
        // getIdentifier returns 0 for an unknown name. The platform package is tried next, for ids
        // such as "button1" or "datePicker".
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android"); // the platform's pickers
        }
        Dialog dialog = shownDialog();
        // A view in the shown dialog wins over one with the same id on the screen beneath it.
        View view = dialog == null ? null : dialog.findViewById(id);
        if (view == null) {
            view = activity.findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + describe());
        }
        return view;
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Types into a field; a date picker takes YYYY-MM-DD, a time picker HH:MM. */
    public void type(String idName, String text) {
        View view = view(idName);
        // DatePicker months count from 0, so the typed month is lowered by one: "MM" of 03 becomes
        // 2.
        String[] parts = text.split("[-:]");
        if (view instanceof DatePicker) {
            ((DatePicker) view).updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        } else if (view instanceof TimePicker) {
            ((TimePicker) view).setHour(Integer.parseInt(parts[0]));
            ((TimePicker) view).setMinute(Integer.parseInt(parts[1]));
        } else {
            ((EditText) view).setText(text);
        }
        settle();
    }

    public void click(String idName) {
        view(idName).performClick();
        settle();
    }

    /** Clicks the field, sets the date (YYYY-MM-DD) or time (HH:MM) on the picker it opens, and presses OK. */
    public void pick(String idName, String value) {
        click(idName);
        type(value.contains(":") ? "timePicker" : "datePicker", value);
        // "button1" is the platform id of a dialog's positive button.
        click("button1");
    }

    /** Taps what shows this text, as a finger would: the view or the nearest clickable one holding it. */
    public void tap(String text) {
        View view = withText(current().getWindow().getDecorView(), text);
        Dialog dialog = shownDialog();
        // When both the dialog and the screen show the text, the dialog's view is the one tapped.
        if (dialog != null && withText(dialog.getWindow().getDecorView(), text) != null) {
            view = withText(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " on " + describe());
        }
        // Climbs to the first clickable ancestor. If none is clickable, the root gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Drags the row holding this text to the right, as a finger would. */
    public void swipe(String text) {
        View row = withText(current().getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("nothing shows " + text + " on " + describe());
        }
        while (!(row instanceof SwipeRevealLayout) && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        long t = SystemClock.uptimeMillis();
        // Four events 20 ms apart, at half the row's height. A down 2 px from the left edge and a
        // short move start the drag. A move and an up 2 px from the right edge finish it.
        float[] xs = {2, 40, row.getWidth() - 2, row.getWidth() - 2};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], row.getHeight() / 2f, 0));
        }
        // Advances the main clock one second so the reveal animation can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** The first shown view under this one showing exactly this text, or null. */
    public View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // Newlines count as spaces, so multi-line text also matches its one-line form.
        if (shown != null && (shown.equals(text) || shown.replace('\n', ' ').equals(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the spinner's item that shows this text, once the spinner has it. */
    public void select(String idName, String text) throws Exception {
        waitFor(() -> {
            Spinner spinner = (Spinner) view(idName);
            for (int i = 0; i < spinner.getCount(); i++) {
                // Each item's view is built fresh, because the spinner only shows the selected
                // one. waitFor retries until the items have arrived.
                if (withText(spinner.getAdapter().getView(i, null, spinner), text) != null) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        settle();
    }

    /** Waits until the image view shows a loaded picture: Picasso hands it over after a 200 ms batch delay on the app's clock. */
    public void waitForImage(String idName) throws Exception {
        waitFor(() -> {
            // Each round moves the app's clock 250 ms, past the 200 ms batch delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Object shown = ((ImageView) view(idName)).getDrawable();
            return shown != null && shown.getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    /** Whether the current screen or its dialog shows this text. */
    public boolean shows(String text) {
        // Matches any substring of describe(), so screen names, id names, hints, the last toast
        // and the last intent handed to another app all count.
        return describe().contains(text);
    }

    public void waitForText(String text) throws Exception {
        waitFor(() -> shows(text));
    }

    /** The texts of the shown views with these id names, in the shown dialog or else on the screen, in order. */
    public List<String> texts(String... idNames) {
        Dialog dialog = shownDialog();
        List<String> out = new ArrayList<>();
        texts((dialog != null ? dialog.getWindow() : current().getWindow()).getDecorView(), Arrays.asList(idNames), out);
        return out;
    }

    private void texts(View view, List<String> idNames, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A top byte of 0x7f marks the app's own resource ids. Platform ids and views with no id
        // are skipped.
        if ((view.getId() >>> 24) == 0x7f && idNames.contains(view.getResources().getResourceEntryName(view.getId()))) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), idNames, out);
        }
    }

    /** Pauses and resumes the current screen, as a dialog or another app shown over it would. */
    public void pauseAndResume() {
        // The screen is paused and resumed but never stopped.
        screens.peek().pause().resume();
        settle();
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    /** What the current screen shows: its name, then each visible view that has an id or text. */
    public String describe() {
        // Reads the top screen without settling, so describing runs no pending work.
        Activity activity = screens.isEmpty() ? null : screens.peek().get();
        if (activity == null) {
            return "(no screen: the app has closed)";
        }
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out, "  ");
        Dialog dialog = shownDialog();
        if (dialog != null) {
            out.append("  -- dialog\n");
            describe(dialog.getWindow().getDecorView(), out, "    ");
        }
        if (!outsideIntents.isEmpty()) {
            Intent last = outsideIntents.get(outsideIntents.size() - 1);
            // A chooser wraps the real intent in EXTRA_INTENT, so the wrapped one is reported.
            Intent inner = last.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent shown = inner != null ? inner : last;
            out.append("  -- last handed to another app: ").append(shown.getAction()).append(" ")
                    .append(shown.getData() != null ? shown.getData() : String.valueOf(shown.getStringExtra(Intent.EXTRA_TEXT)).replace('\n', ' ')).append("\n");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("  -- last toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText().toString();
            // An empty field is shown by its hint, in parentheses.
            if (text.isEmpty() && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
        }
        if (view instanceof LikeButton && ((LikeButton) view).isLiked()) {
            text = "(liked)";
        }
        String name = "";
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            name = view.getResources().getResourceEntryName(view.getId());
        }
        if (!name.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (!name.isEmpty()) {
                out.append(" #").append(name);
            }
            if (!text.isEmpty()) {
                out.append(": ").append(text.replace('\n', ' '));
            }
            out.append("\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the listing is flat.
                describe(group.getChildAt(i), out, indent);
            }
        }
    }
}
