package com.obrevio.planner;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: it plays the launcher, the person at the screen, the alarm clock, the
 * system that starts services and delivers activity results, and the widget host. It holds no app logic.
 */
public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final PrintStream out;
    /** The widget that the last widget step showed, while no other step (but wait) came after it. */
    private int shownWidget;

    public Device(PrintStream out) {
        this.out = out;
    }

    /** Starts the LAUNCHER activity, as the launcher does. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        String name = found.isEmpty() ? launcherFromManifest() : found.get(0).activityInfo.name;
        main.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(main, -1);
        settle();
        return top();
    }

    private String launcherFromManifest() throws Exception {
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, a.name);
            if (!app.getPackageManager().queryIntentActivities(i, 0).isEmpty()) return a.name;
        }
        throw new IllegalStateException("no LAUNCHER activity");
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) previous.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        if (requestCode >= 0) requestCodes.put(c.get(), requestCode);
        out.println("  [start " + cls.getName() + "]");
        c.setup();
        if (previous != null && !previous.get().isFinishing()) previous.stop();
    }

    /** Runs what is due on the main looper, then follows what the app started or finished. */
    public void settle() throws Exception {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity top = top();
            Intent next;
            int rc = -1;
            // the host's record of started activities: one list of intents, one with their request codes
            android.app.Instrumentation instrumentation = ReflectionHelpers.callStaticMethod(
                    ReflectionHelpers.loadClass(getClass().getClassLoader(), "androidx.test.platform.app.InstrumentationRegistry"),
                    "getInstrumentation");
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = ReflectionHelpers.callInstanceMethod(
                    org.robolectric.shadow.api.Shadow.extract(instrumentation), "getNextStartedActivityForResult");
            next = shadowOf(app).getNextStartedActivity();
            if (forResult != null && next != null) rc = forResult.requestCode;
            if (next != null) {
                changed = true;
                ComponentName target = next.getComponent();
                if (target == null) {
                    ResolveInfo r = app.getPackageManager().resolveActivity(next, 0);
                    if (r != null && app.getPackageName().equals(r.activityInfo.packageName))
                        next.setClassName(app, r.activityInfo.name);
                }
                if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    start(next, rc);
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && top != null && groupsGranted(next)) {
                    // a device grants at once what the user already allowed for the same group, without asking
                    answerPermissions(true);
                } else {
                    out.println("  [outside the app: " + next + (next.getExtras() == null ? "" : " " + next.getExtras()) + "]");
                    // the device's gallery and camera answer; anything else comes back cancelled
                    android.app.Instrumentation.ActivityResult answer = host.GalleryCameraStub.answer(app, next);
                    if (top != null && rc >= 0) deliverResult(top, rc, answer == null ? Activity.RESULT_CANCELED
                            : answer.getResultCode(), answer == null ? null : answer.getResultData());
                }
            }
            Intent svc = shadowOf(app).getNextStartedService();
            if (svc != null) {
                changed = true;
                runService(svc);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    changed = true;
                    finish(i);
                }
            }
            for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
                if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
                    e.getValue().destroy();
                    services.remove(e.getKey());
                }
            }
            if (!changed) return;
        }
    }

    private void finish(int index) throws Exception {
        boolean wasTop = index == stack.size() - 1;
        ActivityController<? extends Activity> done = stack.remove(index);
        Activity a = done.get();
        out.println("  [finish " + a.getClass().getName() + "]");
        if (wasTop) done.pause();
        Integer rc = requestCodes.remove(a);
        if (index > 0) {
            ActivityController<? extends Activity> back = stack.get(index - 1);
            if (rc != null) deliverResult(back.get(), rc, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            if (wasTop) back.restart().resume();
        }
        done.stop().destroy();
    }

    private void deliverResult(Activity to, int requestCode, int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult",
                ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode),
                ClassParameter.from(Intent.class, data));
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo r = app.getPackageManager().resolveService(intent, 0);
            if (r == null) return;
            intent.setClassName(r.serviceInfo.packageName, r.serviceInfo.name);
        }
        // another app's service (the Play Store's billing service) runs there: the host hands out its binder
        if (!app.getPackageName().equals(intent.getComponent().getPackageName())) return;
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        ServiceController<? extends Service> c = services.get(cls);
        if (c == null) {
            c = Robolectric.buildService(cls, intent).create();
            services.put(cls, c);
        } else {
            c.withIntent(intent);
        }
        out.println("  [service " + cls.getSimpleName() + " " + intent.getAction() + "]");
        c.startCommand(0, 1);
    }

    /** All attached windows, the topmost last: activities, dialogs, popups. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
        views.removeIf(v -> !v.isAttachedToWindow() || v.getVisibility() != View.VISIBLE || v.getWindowVisibility() != View.VISIBLE);
        return views;
    }

    public View find(String idName) {
        int appId = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        int androidId = app.getResources().getIdentifier(idName, "id", "android");
        List<View> ws = windows();
        for (int id : new int[]{appId, androidId}) {
            for (int i = ws.size() - 1; id != 0 && i >= 0; i--) {
                View v = findShown(ws.get(i), id);
                if (v != null) return v;
            }
        }
        throw new IllegalArgumentException("no view with id " + idName + " on the screen");
    }

    private static View findShown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findShown(g.getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    public int idOf(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new IllegalArgumentException("unknown id " + name);
        return id;
    }

    public View findText(String text) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = findText(ws.get(i), text);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view shows the text " + text);
    }

    private static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void clickOn(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable()) {
                if (!c.isEnabled()) throw new IllegalStateException("view is disabled: " + c);
                waitOutClickGuard(c);
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    /**
     * A person's taps are seconds apart: where the app's single-click guard (it reads the wall clock) saw a
     * tap less than its interval ago, the wall clock passes that interval first, whatever the machine's speed.
     */
    private static void waitOutClickGuard(View v) {
        Object info = ReflectionHelpers.getField(v, "mListenerInfo");
        Object listener = info == null ? null : ReflectionHelpers.getField(info, "mOnClickListener");
        long last = listener instanceof com.obrevio.planner.implement.OnSingleClickListener
                ? ReflectionHelpers.<Long>getField(listener, "lastClickTime") : 0;
        long wait = Math.max(last + com.obrevio.planner.implement.OnSingleClickListener.MIN_CLICK_DELAY_TIME + 1,
                ReflectionHelpers.<Long>getStaticField(com.obrevio.planner.helper.Utils.class, "lastClickTime") + 500)
                - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The launcher starts the app again on the same install: its activities are closed, its data stays. */
    private void relaunch() throws Exception {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.remove(i);
            if (i == stack.size()) c.pause();
            c.stop().destroy();
        }
        requestCodes.clear();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the closed task's pending starts go with it
        }
        launch();
    }

    /** A finger down at a point of the window, held as long as a long-press takes, then lifted. */
    private void longPress(View root, float x, float y) {
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        idle(android.view.ViewConfiguration.getLongPressTimeout() + android.view.ViewConfiguration.getTapTimeout() + 200);
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger moved from one point of the window to another: down, held for holdMs, moved in steps, lifted. */
    private void gesture(View root, float x0, float y0, float x1, float y1, long holdMs, int moves) throws Exception {
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        idle(holdMs);
        for (int i = 1; i <= moves; i++) {
            float f = i / (float) moves;
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
            idle(20);
            frame(root);
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        for (int i = 0; i < 30; i++) {
            idle(20);
            frame(root);
        }
        settle();
    }

    /** The screen draws a frame: views that scroll or settle by a drag move on. */
    private static void frame(View root) {
        if (root.isAttachedToWindow()) root.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Lets ms pass while a finger is on the screen, running at most a frame's worth of tasks per step: a list that
     * scrolls by itself while a row is dragged to its edge re-posts its scroll each frame until the finger lifts.
     */
    private static void idle(long ms) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + ms;
        for (int n = 0; n < 200; n++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > end) break;
            looper.runOneTask();
        }
        long left = end - android.os.SystemClock.uptimeMillis();
        if (left > 0) org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(left));
    }

    /** swipe:EDGE from that edge of the screen (left, right, top, bottom) to its middle; swipe:ID:DIR across a view (left, right, up, down). */
    private void swipe(String arg) throws Exception {
        List<View> ws = windows();
        View root = ws.get(ws.size() - 1);
        String[] a = arg.split(":");
        String dir = a[a.length - 1];
        if (a.length == 1) {
            float w = root.getWidth(), h = root.getHeight();
            float x0 = dir.equals("left") ? 1 : dir.equals("right") ? w - 2 : w / 2;
            float y0 = dir.equals("top") ? 1 : dir.equals("bottom") ? h - 2 : h / 2;
            gesture(root, x0, y0, w / 2, h / 2, 0, 12);
            return;
        }
        View v = find(a[0]);
        root = v.getRootView();
        int[] p = new int[2];
        v.getLocationInWindow(p);
        float cx = p[0] + v.getWidth() / 2f, cy = p[1] + v.getHeight() / 2f, dx = v.getWidth() * 0.35f, dy = v.getHeight() * 0.35f;
        switch (dir) {
            case "left": gesture(root, cx + dx, cy, cx - dx, cy, 0, 12); break;
            case "right": gesture(root, cx - dx, cy, cx + dx, cy, 0, 12); break;
            case "up": gesture(root, cx, cy + dy, cx, cy - dy, 0, 12); break;
            case "down": gesture(root, cx, cy - dy, cx, cy + dy, 0, 12); break;
            default: throw new IllegalArgumentException("no direction " + dir);
        }
    }

    /**
     * Drags row FROM of a list to where row TO stands, by its HANDLE view where given, else by the row: a
     * RecyclerView's row is held for a long-press first, as its touch helpers start a drag.
     */
    private void drag(View list, int from, int to, int handle) throws Exception {
        View a = row(list, from), b = row(list, to);
        View grip = handle == 0 ? a : findShown(a, handle);
        if (grip == null) throw new IllegalArgumentException("no handle in row " + from);
        int[] p = new int[2], q = new int[2];
        grip.getLocationInWindow(p);
        b.getLocationInWindow(q);
        float x = p[0] + grip.getWidth() / 2f, y = p[1] + grip.getHeight() / 2f;
        int[] r = new int[2];
        a.getLocationInWindow(r);
        // the row goes a quarter past the other row's place, as a finger overshoots
        float y1 = y + (q[1] - r[1]) + Math.signum(to - from) * a.getHeight() / 4f;
        long hold = list instanceof RecyclerView ? android.view.ViewConfiguration.getLongPressTimeout() + android.view.ViewConfiguration.getTapTimeout() + 200 : 100;
        gesture(list.getRootView(), x, y, x, y1, hold, 8 * Math.max(1, Math.abs(to - from)));
    }

    private static View row(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalArgumentException("row " + n + " is not on the screen");
            return h.itemView;
        }
        View v = list instanceof AdapterView ? ((ViewGroup) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition())
                : ((ViewGroup) list).getChildAt(n);
        if (v == null) throw new IllegalArgumentException("row " + n + " is not on the screen");
        return v;
    }

    /** Sets a NumberPicker (a number, or one of its shown values), a TimePicker (H:MM), a DatePicker or CalendarView (Y-M-D), as a person turns or taps it. */
    private void setPicker(View v, String value) {
        if (v instanceof android.widget.NumberPicker) {
            android.widget.NumberPicker np = (android.widget.NumberPicker) v;
            String[] shown = np.getDisplayedValues();
            int n = shown != null && List.of(shown).contains(value) ? np.getMinValue() + List.of(shown).indexOf(value) : Integer.parseInt(value);
            ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, np, "setValueInternal",
                    ClassParameter.from(int.class, n), ClassParameter.from(boolean.class, true));
        } else if (v instanceof android.widget.TimePicker) {
            String[] hm = value.split(":");
            ((android.widget.TimePicker) v).setHour(Integer.parseInt(hm[0]));
            ((android.widget.TimePicker) v).setMinute(Integer.parseInt(hm[1]));
        } else if (v instanceof android.widget.DatePicker) {
            String[] ymd = value.split("-");
            ((android.widget.DatePicker) v).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        } else if (v instanceof android.widget.CalendarView) {
            String[] ymd = value.split("-");
            int y = Integer.parseInt(ymd[0]), m = Integer.parseInt(ymd[1]) - 1, d = Integer.parseInt(ymd[2]);
            ((android.widget.CalendarView) v).setDate(new java.util.GregorianCalendar(y, m, d).getTimeInMillis(), false, true);
            // a tap on the day tells the view's listener, which setDate alone does not
            android.widget.CalendarView.OnDateChangeListener l = ReflectionHelpers.getField(
                    ReflectionHelpers.getField(v, "mDelegate"), "mOnDateChangeListener");
            if (l != null) l.onSelectedDayChange((android.widget.CalendarView) v, y, m, d);
        } else {
            throw new IllegalArgumentException("not a picker: " + v);
        }
    }

    /** The shown view of an action bar's (or toolbar's) menu item with that title. */
    private static View menuItemView(View v, String title) {
        if (v.getVisibility() != View.VISIBLE) return null;
        try {
            Object item = v.getClass().getMethod("getItemData").invoke(v);
            if (item instanceof android.view.MenuItem && title.contentEquals(((android.view.MenuItem) item).getTitle())) return v;
        } catch (ReflectiveOperationException ignored) {
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = menuItemView(((ViewGroup) v).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    /** The first-run screens of a fresh install, up to the main screen, as a new user who allows calendar access passes them. */
    public static final String ONBOARDING = "click:continue_tv click:subs_cancel_iv click:allow_tv allow allow back wait:1200";

    /** Carries out steps: each argument one step, or several separated by spaces. */
    public void steps(String... steps) throws Exception {
        for (String s : steps) for (String one : s.split(" ")) step(one);
    }

    /** Carries out one step of the start command; see README. */
    public void step(String step) throws Exception {
        out.println("> " + step);
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : URLDecoder.decode(step.substring(colon + 1), StandardCharsets.UTF_8);
        if (!verb.equals("shot") && !verb.equals("wait")) shownWidget = 0;
        switch (verb) {
            case "click": clickOn(find(arg)); break;
            case "clicktext": clickOn(findText(arg)); break;
            case "longclick": {
                int at = arg.indexOf('@');
                if (at < 0) {
                    find(arg).performLongClick();
                } else {
                    String[] xy = arg.substring(at + 1).split(",");
                    View v = find(arg.substring(0, at));
                    float dp = app.getResources().getDisplayMetrics().density;
                    int[] p = new int[2];
                    v.getLocationInWindow(p);
                    longPress(v.getRootView(), p[0] + Float.parseFloat(xy[0]) * dp, p[1] + Float.parseFloat(xy[1]) * dp);
                }
                break;
            }
            case "key": {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase());
                if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + arg);
                List<View> ws = windows();
                View w = ws.get(ws.size() - 1);
                // as the on-screen keyboard sends a key
                int flags = KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE;
                long t = android.os.SystemClock.uptimeMillis();
                w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0, 0, android.view.KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags));
                w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0, 0, android.view.KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags));
                break;
            }
            case "set": {
                int eq = arg.indexOf('=');
                setPicker(find(arg.substring(0, eq)), arg.substring(eq + 1));
                break;
            }
            case "drag": {
                String[] d = arg.split(":");
                drag(find(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), d.length > 3 ? idOf(d[3]) : 0);
                break;
            }
            case "swipe": swipe(arg); break;
            case "relaunch": relaunch(); break;
            case "text": {
                int eq = arg.indexOf('=');
                View v = find(arg.substring(0, eq));
                if (v instanceof TextView) {
                    TextView t = (TextView) v;
                    t.requestFocus();
                    t.setText(arg.substring(eq + 1));
                    if (t instanceof EditText) ((EditText) t).setSelection(t.length());
                } else {
                    // an editor made of several fields: type at the cursor of the one that has focus
                    EditText e = editIn(v);
                    e.requestFocus();
                    e.getText().replace(Math.max(0, e.getSelectionStart()), Math.max(0, e.getSelectionEnd()), arg.substring(eq + 1));
                }
                break;
            }
            case "select": {
                int eq = arg.indexOf('=');
                View v = find(arg.substring(0, eq));
                EditText e = v instanceof EditText ? (EditText) v : editIn(v);
                String[] range = arg.substring(eq + 1).split(",");
                e.requestFocus();
                e.setSelection(Integer.parseInt(range[0]), Integer.parseInt(range[range.length - 1]));
                break;
            }
            case "item": {
                int lastColon = arg.lastIndexOf(':');
                item(find(arg.substring(0, lastColon)), Integer.parseInt(arg.substring(lastColon + 1)));
                break;
            }
            case "menu": {
                if (app.getResources().getIdentifier(arg, "id", app.getPackageName()) != 0) {
                    shadowOf(top()).clickMenuItem(idOf(arg));
                } else { // an item that the code gives no id: tap the one that shows that title
                    View item = menuItemView(windows().get(windows().size() - 1), arg);
                    if (item == null) throw new IllegalArgumentException("no menu item " + arg + " on the screen");
                    clickOn(item);
                }
                break;
            }
            case "back": {
                List<View> ws = windows();
                View w = ws.get(ws.size() - 1);
                w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "wait": waitFor(Long.parseLong(arg)); break;
            case "allow": case "deny": answerPermissions(verb.equals("allow")); break;
            case "alarms": fireAlarms(arg.isEmpty() ? 0 : Long.parseLong(arg) * 60000); break;
            case "notification": tapNotification(arg); break;
            case "notifications": printNotifications(); break;
            case "widget": widget(arg); break;
            case "dump": dump(); break;
            case "shot": shot(arg); break;
            case "rotate": rotate(arg); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /** The field of a composite editor that has focus, else its last one. */
    private static EditText editIn(View root) {
        EditText last = null;
        List<View> todo = new ArrayList<>(List.of(root));
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof EditText && v.getVisibility() == View.VISIBLE) {
                if (v.isFocused()) return (EditText) v;
                last = (EditText) v;
            }
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        if (last == null) throw new IllegalArgumentException("no text field in " + root);
        return last;
    }

    private void item(View v, int n) {
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            if (list instanceof android.widget.Spinner) {
                list.setSelection(n);
                return;
            }
            View child = list.getChildAt(n - list.getFirstVisiblePosition());
            if (child == null) child = list.getAdapter().getView(n, null, list);
            list.performItemClick(child, n, list.getItemIdAtPosition(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) {
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                h = rv.findViewHolderForAdapterPosition(n);
            }
            clickOn(h.itemView);
        } else if (v instanceof TabLayout) {
            ((TabLayout) v).getTabAt(n).select();
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(n);
        } else if (v instanceof ViewGroup) {
            clickOn(((ViewGroup) v).getChildAt(n));
        } else {
            throw new IllegalArgumentException("no items in " + v);
        }
    }

    /**
     * Lets time pass. The first 1.5 s also pass on the wall clock (some listeners read it) and the top
     * window is drawn meanwhile, as the screen would be, so that animations run to their end.
     */
    public void waitFor(long ms) throws Exception {
        long step = 100;
        for (long done = 0; done < ms; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - done)));
            if (done < 1500) {
                Thread.sleep(Math.min(step, ms - done));
                List<View> ws = windows();
                if (!ws.isEmpty()) ws.get(ws.size() - 1).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            }
            settle();
        }
    }

    /** The app's runtime permissions that share a group (Android's calendar and storage groups). */
    private static final Map<String, String> GROUPS = Map.of(
            "android.permission.READ_CALENDAR", "calendar", "android.permission.WRITE_CALENDAR", "calendar",
            "android.permission.READ_EXTERNAL_STORAGE", "storage", "android.permission.WRITE_EXTERNAL_STORAGE", "storage");

    /** Whether each permission of a request is granted already or shares its group with one that is. */
    private boolean groupsGranted(Intent request) {
        for (String p : request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) {
            boolean granted = app.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            for (Map.Entry<String, String> e : GROUPS.entrySet())
                if (!granted && e.getValue().equals(GROUPS.get(p)))
                    granted = app.checkSelfPermission(e.getKey()) == PackageManager.PERMISSION_GRANTED;
            if (!granted) return false;
        }
        return true;
    }

    private void answerPermissions(boolean allow) {
        Activity a = top();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null) throw new IllegalStateException("no permission was asked for");
        int[] results = new int[r.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (allow) shadowOf(app).grantPermissions(r.requestedPermissions[i]);
            else shadowOf(app).denyPermissions(r.requestedPermissions[i]);
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        out.println("  [" + (allow ? "allowed " : "denied ") + String.join(", ", r.requestedPermissions) + "]");
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    /** The alarms that the app's own code set (not the libraries', such as WorkManager's force-stop check). */
    public List<ShadowAlarmManager.ScheduledAlarm> appAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> own = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i == null || i.getComponent() == null || i.getComponent().getClassName().startsWith(app.getPackageName())) own.add(a);
        }
        return own;
    }

    /** Sends each alarm that is due by now, as the alarm clock does. */
    public int fireAlarms() throws Exception {
        return fireAlarms(0);
    }

    /** Sends each alarm that is due within ahead ms, as the alarm clock does when that time has passed. */
    public int fireAlarms(long ahead) throws Exception {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager s = shadowOf(am);
        int fired = 0;
        long now = System.currentTimeMillis() + ahead;
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(s.getScheduledAlarms())) {
            if (alarm.getTriggerAtMs() > now || alarm.operation == null) continue;
            PendingIntent pi = alarm.operation;
            am.cancel(pi);
            if (alarm.getIntervalMs() > 0) am.setRepeating(alarm.getType(), alarm.getTriggerAtMs() + alarm.getIntervalMs(), alarm.getIntervalMs(), pi);
            out.println("  [alarm " + shadowOf(pi).getSavedIntent() + "]");
            pi.send();
            fired++;
            settle();
        }
        out.println("  [" + fired + " alarms fired, " + s.getScheduledAlarms().size() + " still set]");
        return fired;
    }

    /** Taps notification N (in the order printed), or its action with that title: N[:ACTION]. */
    private void tapNotification(String arg) throws Exception {
        String[] parts = arg.split(":", 2);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(Integer.parseInt(parts[0]));
        PendingIntent pi = n.contentIntent;
        if (parts.length > 1) {
            pi = null;
            for (Notification.Action a : n.actions) if (a.title.toString().equals(parts[1])) pi = a.actionIntent;
            if (pi == null) throw new IllegalArgumentException("no action " + parts[1]);
        }
        pi.send();
    }

    public List<Notification> printNotifications() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (Notification n : all) {
            Bundle e = n.extras;
            StringBuilder sb = new StringBuilder("  notification: ").append(e.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" | ").append(e.getCharSequence(Notification.EXTRA_TEXT)).append(" (channel ").append(n.getChannelId()).append(")");
            if (n.actions != null) for (Notification.Action a : n.actions) sb.append(" [").append(a.title).append("]");
            out.println(sb);
        }
        if (all.isEmpty()) out.println("  no notifications");
        return all;
    }

    /** Adds a widget of the provider (or updates the one there), and prints its views and list rows; PROVIDER[:clickID[:row]]. */
    @SuppressWarnings("unchecked")
    private void widget(String arg) throws Exception {
        String[] parts = arg.split(":");
        String name = parts[0].contains(".") ? parts[0] : app.getPackageName() + ".widget." + parts[0];
        Class<? extends android.appwidget.AppWidgetProvider> cls = (Class<? extends android.appwidget.AppWidgetProvider>) Class.forName(name);
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        ComponentName cn = new ComponentName(app, cls);
        int[] ids = awm.getAppWidgetIds(cn);
        int id;
        if (ids.length == 0) {
            ActivityInfo info = app.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
            int xml = info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            int layout = 0;
            try (XmlResourceParser p = app.getResources().getXml(xml)) {
                while (p.next() != XmlResourceParser.END_DOCUMENT)
                    if (p.getEventType() == XmlResourceParser.START_TAG && p.getName().equals("appwidget-provider"))
                        layout = p.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            }
            id = shadowOf(awm).createWidget(cls, layout);
        } else {
            id = ids[0];
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(cn)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
            // to this provider alone, as the system sends it (Robolectric would also hand it to every filter with the action)
            cls.getDeclaredConstructor().newInstance().onReceive(app, update);
        }
        settle();
        View v = shadowOf(awm).getViewFor(id);
        fillLists(id, v);
        if (parts.length > 1) {
            View target = parts.length > 2 ? clickInRow(v, idOf(parts[1]), Integer.parseInt(parts[2])) : findShown(v, idOf(parts[1]));
            if (target == null) throw new IllegalArgumentException("no view " + parts[1] + " in the widget");
            if (parts.length < 3) target.performClick();
            settle();
            v = shadowOf(awm).getViewFor(id);
            fillLists(id, v);
        }
        shownWidget = id;
        out.println("  widget " + cls.getSimpleName() + " #" + id + ":");
        print(v, "    ");
    }

    /**
     * The host's side of the widget's collection views: the RemoteViewsFactory that each adapter intent of the
     * widget's RemoteViews names makes the rows (onCreate, onDataSetChanged, getCount, getViewAt), which are laid
     * out in the list as the host shows them.
     */
    private void fillLists(int widgetId, View v) {
        Object info = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(AppWidgetManager.getInstance(app)), "widgetInfos")).get(widgetId);
        android.widget.RemoteViews views = ReflectionHelpers.getField(info, "lastRemoteViews");
        List<?> actions = views == null ? null : ReflectionHelpers.getField(views, "mActions");
        if (actions == null) return;
        for (Object action : actions) {
            if (!action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent")) continue;
            android.widget.AbsListView list = v.findViewById(ReflectionHelpers.<Integer>getField(action, "mViewId"));
            Intent intent = ReflectionHelpers.getField(action, "mIntent");
            android.widget.RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(
                    ReflectionHelpers.loadClass(getClass().getClassLoader(), intent.getComponent().getClassName()).asSubclass(
                            android.widget.RemoteViewsService.class), intent).create().get().onGetViewFactory(intent);
            factory.onCreate();
            factory.onDataSetChanged();
            List<android.widget.RemoteViews> rows = new ArrayList<>();
            for (int i = 0; i < factory.getCount(); i++) {
                rows.add(factory.getViewAt(i));
                // as RemoteViewsService hands a row on: a collection child takes fill-in clicks, not its own pending intents
                ReflectionHelpers.callInstanceMethod(rows.get(i), "addFlags", ClassParameter.from(int.class, 2));
            }
            list.setAdapter(new android.widget.BaseAdapter() {
                public int getCount() { return rows.size(); }
                public Object getItem(int i) { return rows.get(i); }
                public long getItemId(int i) { return i; }
                public View getView(int i, View convert, ViewGroup parent) { return rows.get(i).apply(app, parent); }
            });
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
        }
    }

    /** A tap in row n of the widget's list: on the view id in the row, or on the row itself when id is the list's or the row's. */
    private View clickInRow(View v, int id, int n) {
        android.widget.AbsListView list = listIn(v);
        View row = list == null ? null : list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null) throw new IllegalArgumentException("no row " + n + " in the widget's list");
        if (id == list.getId() || id == row.getId()) {
            list.performItemClick(row, n, n);
            return row;
        }
        View target = findShown(row, id);
        if (target != null) target.performClick();
        return target;
    }

    private static android.widget.AbsListView listIn(View v) {
        if (v instanceof android.widget.AbsListView) return (android.widget.AbsListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.AbsListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    public void dump() {
        List<View> ws = windows();
        View w = ws.get(ws.size() - 1);
        out.println("  screen: " + (top() == null ? "-" : top().getClass().getName()) + (w.getContext() instanceof Activity
                || ws.size() == 1 ? "" : " (window on top: " + w.getClass().getSimpleName() + ")"));
        print(w, "    ");
    }

    private void print(View v, String indent) {
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                sb.append(" #").append(app.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        else if (v instanceof TextView && ((TextView) v).getHint() != null) sb.append(" hint \"").append(((TextView) v).getHint()).append('"');
        if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        if (v.getVisibility() == View.INVISIBLE) sb.append(" (invisible)");
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) sb.append(" items=").append(((AdapterView<?>) v).getAdapter().getCount());
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) sb.append(" items=").append(((RecyclerView) v).getAdapter().getItemCount());
        out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Turns the device (land or port): the top activity gets the change as the system hands it on,
     * to onConfigurationChanged where its manifest entry names the change, else as a new instance.
     */
    private void rotate(String orientation) {
        RuntimeEnvironment.setQualifiers("+" + orientation);
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        Activity before = c.get();
        c.configurationChange(app.getResources().getConfiguration());
        if (c.get() != before) { // recreated: its window shows, and it still answers the same request
            c.visible();
            Integer rc = requestCodes.remove(before);
            if (rc != null) requestCodes.put(c.get(), rc);
        }
    }

    private void shot(String file) throws Exception {
        Bitmap b;
        if (shownWidget != 0) {
            b = widgetShot(shownWidget);
        } else {
            List<View> ws = windows();
            // a dialog, a dialog-themed activity or a popup is shown over the windows beneath it, down to the activity
            // that fills the screen: each where its gravity and position put it, the topmost that asks for a dim over it
            int first = ws.size() - 1, dim = -1;
            while (first > 0 && !fills(ws.get(first))) {
                if (dim < 0 && (((WindowManager.LayoutParams) ws.get(first).getLayoutParams()).flags
                        & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) dim = first;
                first--;
            }
            View base = ws.get(first);
            b = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            for (int i = first; i < ws.size(); i++) {
                View w = ws.get(i);
                endPassedAnimations(w);
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
                if (i == dim) c.drawColor(Math.round(lp.dimAmount * 255) << 24);
                Rect at = new Rect();
                if (w == base) at.set(0, 0, w.getWidth(), w.getHeight());
                else Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, b.getWidth(), b.getHeight()), lp.x, lp.y, at);
                c.save();
                c.translate(at.left, at.top);
                w.draw(c);
                c.restore();
            }
        }
        try (FileOutputStream f = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        out.println("  [wrote " + file + "]");
    }

    /** An activity's window that fills the screen (a dialog's window may fill it too, around its transparent parts). */
    private static boolean fills(View w) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
        return lp.width == ViewGroup.LayoutParams.MATCH_PARENT && lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                && lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    /**
     * Ends the view animations whose time has passed, as a device has drawn them out by now: Robolectric draws only
     * the first of the views that share one started Animation.
     */
    private static void endPassedAnimations(View v) {
        android.view.animation.Animation a = v.getAnimation();
        if (a != null && a.hasStarted() && a.getStartTime() + a.getStartOffset() + a.getDuration()
                <= android.view.animation.AnimationUtils.currentAnimationTimeMillis()) v.clearAnimation();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) endPassedAnimations(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The widget as the home screen shows it: at the minimum size of its provider info, over a grey wallpaper. */
    private Bitmap widgetShot(int id) throws Exception {
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        View v = shadowOf(awm).getViewFor(id);
        ComponentName cn = ReflectionHelpers.getField(((Map<?, ?>) ReflectionHelpers.getField(shadowOf(awm), "widgetInfos")).get(id), "providerComponent");
        int w = 0, h = 0;
        int xml = app.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        try (XmlResourceParser p = app.getResources().getXml(xml)) {
            while (p.next() != XmlResourceParser.END_DOCUMENT) {
                if (p.getEventType() != XmlResourceParser.START_TAG || !p.getName().equals("appwidget-provider")) continue;
                android.content.res.TypedArray a = app.getResources().obtainAttributes(p, new int[]{android.R.attr.minWidth, android.R.attr.minHeight});
                w = a.getDimensionPixelSize(0, 0);
                h = a.getDimensionPixelSize(1, 0);
                a.recycle();
            }
        }
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(0xff808080);
        v.draw(c);
        return b;
    }

    /** Runs every step of app.args, separated by spaces; values may use %20 for a space. */
    public void run(String args) throws Exception {
        launch();
        for (String step : args.trim().split("\\s+")) {
            if (step.isEmpty() || step.equals("tablet") || step.equals("phone")) continue;
            step(step);
        }
    }

    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Holds row FROM for a long-press, then flicks it to row TO's place in a single move. */
    public static void flick(RecyclerView list, int from, int to) {
        View a = list.findViewHolderForAdapterPosition(from).itemView, b = list.findViewHolderForAdapterPosition(to).itemView;
        int[] p = new int[2], q = new int[2];
        a.getLocationInWindow(p);
        b.getLocationInWindow(q);
        float dir = Math.signum(to - from), x = p[0] + a.getWidth() / 2f, y = p[1] + a.getHeight() / 2f, y1 = y + q[1] - p[1] + dir * a.getHeight() / 4f;
        View root = list.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 250));
        // the list takes over the touch at the finger's first move, the flick comes with the next
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dir * 4, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y1, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
