package cn.calsaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as Android would: the manifest's application (Robolectric makes
 * it), the launcher intent, then each activity that the current one starts. Lets the main looper
 * run while the app's background work (its calls to the server stand-in) answers; draws the
 * screen's windows on a bitmap and reads the text on them.
 */
public class AppDriver {

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private final java.util.Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();

    private Activity current;

    private final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();

    public Activity launch() {
        // The process lifecycle starts afresh, as in a new process (Robolectric keeps androidx's
        // statics, with the counts of earlier tests' activities, from test to test).
        try {
            Object process = androidx.lifecycle.ProcessLifecycleOwner.get();
            for (String counter : new String[]{"mStartedCounter", "mResumedCounter"}) {
                Field field = process.getClass().getDeclaredField(counter);
                field.setAccessible(true);
                field.setInt(process, 0);
            }
            for (String sent : new String[]{"mPauseSent", "mStopSent"}) {
                Field field = process.getClass().getDeclaredField(sent);
                field.setAccessible(true);
                field.setBoolean(process, true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // as Android does at process start, the manifest's provider that starts ProcessLifecycleOwner is created
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // as Android does, the activity underneath pauses, and resumes when it is on top again
            ActivityController<? extends Activity> below = top();
            if (below != null && paused.add(below)) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle(3000);
        return current;
    }

    /**
     * The start as a first-time user makes it: launcher, agree to the privacy dialog, skip the
     * guide, and pick the city (default 北京) that the home page asks for. Returns Home.
     */
    public Activity toHome(String city) {
        launch();
        clickId("agreeButton");
        clickId("welcomeSkip");
        follow();
        if (current().getClass().getSimpleName().equals("CitySelectActivity")) {
            click(city);
            follow();
        }
        return current();
    }

    /** As when the user leaves the app: the top activity pauses and stops. */
    public void background() {
        ActivityController<? extends Activity> top = top();
        if (top != null) {
            paused.remove(top);
            top.pause().stop();
        }
        settle(1500);
    }

    /** Runs the main looper for the given time, letting background threads post their answers. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (View window : windows()) {
                frame(window);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Robolectric draws no frames (its windows have no surface), and a view that scrolls by a
     * Scroller (a ViewPager's smooth scroll to a tab) moves only when drawn: as a frame's draw does,
     * each shown view computes its scroll.
     */
    private static void frame(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                frame(group.getChildAt(i));
            }
        }
    }

    /** Opens each activity that the app started since the last call; returns the newest. */
    public Activity follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // an activity started for a result hands it back to its caller when it finishes
            Activity caller = current();
            org.robolectric.shadows.ShadowActivity.IntentForResult request = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
            boolean forResult = request != null && request.requestCode >= 0;
            Activity started = open(next);
            if (forResult) {
                callers.put(started, new Object[]{caller, next});
            }
        }
        // as Android does, an activity that finished is taken down, its result delivered
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
                Object[] caller = callers.remove(controller.get());
                if (caller != null) {
                    shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                            shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                }
            }
        }
        ActivityController<? extends Activity> top = top();
        if (top != null && paused.remove(top)) {
            top.resume();
        }
        settle(500);
        return current();
    }

    /** The newest opened activity that has not finished. */
    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top != null ? top.get() : current;
    }

    private ActivityController<? extends Activity> top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    /** The windows on screen, bottom first: the activities' and the dialogs'. */
    public List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (Object view : (List<?>) views.get(instance)) {
                if (((View) view).isShown()) {
                    shown.add((View) view);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text that the windows on screen show, a line a view, top window last. */
    public String screenText() {
        StringBuilder text = new StringBuilder();
        for (View window : windows()) {
            collectText(window, text);
        }
        return text.toString();
    }

    /** The text that the current activity's own window shows, a line a view. */
    public String currentText() {
        StringBuilder text = new StringBuilder();
        collectText(current().getWindow().getDecorView(), text);
        return text.toString();
    }

    private void collectText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown != null && shown.toString().trim().length() > 0) {
                text.append(shown.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /** Clicks the top-most view that a finger can tap whose text is the given text; false when none shows it. */
    public boolean click(String label) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = findTappable(windows.get(i), label);
            if (view != null) {
                tap(view, null);
                return true;
            }
        }
        return false;
    }

    /** As a finger would: the tap goes to the nearest view up to {@code top} that takes clicks. */
    void tap(View view, View top) {
        while (!view.hasOnClickListeners() && view != top && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1000);
    }

    /** Clicks the shown view with the given text inside the view with the given id name. */
    public boolean clickIn(String idName, String label) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; id != 0 && i >= 0; i--) {
            View area = windows.get(i).findViewById(id);
            View view = area == null ? null : findTappable(area, label);
            if (view != null) {
                tap(view, area);
                return true;
            }
        }
        return false;
    }

    /** Clicks the shown view with the given id name, in any window; false when none shows. */
    public boolean clickId(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; id != 0 && i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && tappable(view)) {
                view.performClick();
                settle(1000);
                return true;
            }
        }
        return false;
    }

    /**
     * Brings the shown view with that text into its window as a finger's swipe does: turns the pagers it stands
     * in to its page and scrolls the lists and columns that hold it; false when none shows it or it stays out.
     */
    public boolean reveal(String label) {
        return revealIn(null, label);
    }

    /** As {@link #reveal(String)}, for the view with that text inside the view with the given id name. */
    public boolean revealIn(String idName, String label) {
        int id = idName == null ? 0 : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View area = idName == null ? windows.get(i) : windows.get(i).findViewById(id);
            View view = area == null ? null : find(area, label);
            // rows that a list has not built yet come as a finger drags the page on
            for (int drags = 0; view == null && drags < 10; drags++) {
                View column = scroller(area);
                if (column == null) {
                    break;
                }
                drag(column, 400);
                view = find(area, label);
            }
            if (view == null) {
                continue;
            }
            for (View page = view; !tappable(view) && page.getParent() instanceof View; page = (View) page.getParent()) {
                if (page.getParent() instanceof ViewPager && ((View) page.getParent()).getWidth() > 0) {
                    ViewPager pager = (ViewPager) page.getParent();
                    pager.setCurrentItem(Math.round((float) page.getLeft() / pager.getWidth()), false);
                    settle(300);
                }
            }
            if (!tappable(view)) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                settle(500);
            }
            for (int drags = 0; drags < 20 && !tappable(view); drags++) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                int dy = at[1] < 0 ? -400 : 400;
                // the outermost column that still scrolls that way, which moves the lists in it on
                View column = null;
                for (View parent = view; parent.getParent() instanceof View; ) {
                    parent = (View) parent.getParent();
                    column = parent.canScrollVertically(dy) && tappable(parent) ? parent : column;
                }
                if (column == null) {
                    break;
                }
                drag(column, dy);
            }
            return tappable(view);
        }
        return false;
    }

    /** As a finger does: down on the part of the view that shows, up by dy px (down for a negative dy) in slow steps, held, lifted; through the activity's window. */
    public void drag(View view, int dy) {
        // on the part of the view that shows
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.top + shown.height() * (dy > 0 ? 0.8f : 0.2f);
        long down = SystemClock.uptimeMillis();
        Activity activity = current();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, x, y - dy, 0));
        settle(1000);
    }

    /** As a finger does: down and up at the centre of the part of the view that shows, through the view's own window. */
    public void touch(View view) {
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown) || shown.isEmpty()) throw new AssertionError("the view shows nothing to touch");
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        settle(1000);
    }

    /** The outermost view in the view that a finger can drag further down, or null. */
    private static View scroller(View view) {
        if (view == null || !tappable(view)) {
            return null;
        }
        if (view.canScrollVertically(1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scroller(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a finger can tap the view: shown, at least 1 px wide and high, and inside its window. */
    static boolean tappable(View view) {
        if (!view.isShown() || view.getWidth() < 1 || view.getHeight() < 1) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return at[0] < window.getWidth() && at[1] < window.getHeight()
                && at[0] + view.getWidth() > 0 && at[1] + view.getHeight() > 0;
    }

    /** The text view with that text in the view that a finger can tap, or null. */
    private View findTappable(View view, String label) {
        return find(view, label, true);
    }

    /** The shown text view with that text in the view, or null. */
    View find(View view, String label) {
        return find(view, label, false);
    }

    /** The shown text view with that text in the view, if asked one that a finger can tap, or null. */
    private View find(View view, String label, boolean tappableOnly) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && (!tappableOnly || tappable(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label, tappableOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the windows on screen into target/screens/NAME.png. */
    public File screenshot(String name) throws IOException {
        View base = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows()) {
            // a window that dims behind it darkens what is drawn under it, as the window manager does
            WindowManager.LayoutParams params = window.getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) window.getLayoutParams() : null;
            if (params != null && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
