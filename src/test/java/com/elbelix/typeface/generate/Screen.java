package com.elbelix.typeface.generate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric the way a user does: starts screens, lets time and the
 * background threads run, follows the screens that the app opens, reads what is shown and taps
 * what carries a given text. Used by the start command (Launcher) and by the tests.
 */
public final class Screen {

    private Screen() {
    }

    /** Starts the stand-in server once for this JVM; stub.host then points the app at it. */
    public static void server() throws java.io.IOException {
        if (System.getProperty("stub.host") == null) {
            com.elbelix.stubserver.StubServer.start();
        }
    }

    /** Lets the main looper run for the given simulated time while background threads work. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts an activity with the given intent, through its whole creation. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Installs an app on the device with the given ApplicationInfo flags and, if asked, a launcher
     * activity NAME.Main.
     */
    public static void install(String name, String label, int flags, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(name, name + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /** The next activity that the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The dialog on top, when it is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The visible texts of a view tree, in order (tab titles, a web page's address and a list's
     * item count too).
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The visible texts of the dialog on top, or else of the activity. */
    public static List<String> texts(Activity activity) {
        Dialog dialog = dialog();
        return texts(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        } else if (view instanceof QMUIQQFaceView) {
            out.add("[title] " + ((QMUIQQFaceView) view).getText());
        } else if (view instanceof QMUITabSegment) {
            QMUITabSegment tabs = (QMUITabSegment) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                out.add("[tab] " + tabs.getTab(i).getText());
            }
            return;
        } else if (view instanceof WebView) {
            out.add("[page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.add("[list] " + ((RecyclerView) view).getAdapter().getItemCount());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // pages of a pager that are off screen are left out
                if (!(view instanceof ViewPager) || group.getChildAt(i).getLeft() == view.getScrollX()) {
                    collect(group.getChildAt(i), out);
                }
            }
        }
    }

    private static View root(Activity activity) {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /**
     * Taps the first shown view (in the dialog on top, else the activity) that carries the text,
     * else a tab with it, else the link (ClickableSpan) that the text names in a longer text.
     */
    public static boolean click(Activity activity, String text) {
        View root = root(activity);
        View target = find(root, text);
        if (target == null) {
            // a tab that carries the text is selected by find itself
            return hasTab(root, text) || clickLink(root, text);
        }
        return tap(target);
    }

    /** Taps the nth (1 is the first) shown view whose id is R.id.name. */
    public static boolean clickId(Activity activity, String name, int n) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        for (View view : shown(root(activity), new ArrayList<>())) {
            if (id != 0 && view.getId() == id && --n == 0) {
                return tap(view);
            }
        }
        return false;
    }

    /** Puts the text into the first shown editable field, replacing what it holds. */
    public static boolean type(Activity activity, String text) {
        for (View view : shown(root(activity), new ArrayList<>())) {
            if (view instanceof EditText && view.isEnabled()) {
                ((EditText) view).setText(text);
                return true;
            }
        }
        return false;
    }

    /** Taps the view, or the nearest clickable one that holds it. */
    private static boolean tap(View target) {
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        return target != null && target.performClick();
    }

    private static boolean clickLink(View root, String text) {
        for (View view : shown(root, new ArrayList<>())) {
            if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
                Spanned shown = (Spanned) ((TextView) view).getText();
                int at = shown.toString().indexOf(text);
                ClickableSpan[] links = at < 0 ? new ClickableSpan[0]
                        : shown.getSpans(at, at + text.length(), ClickableSpan.class);
                if (links.length > 0) {
                    links[0].onClick(view);
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown views of a tree, in order; pages of a pager that are off screen are left out. */
    private static List<View> shown(View view, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (!(view instanceof ViewPager) || group.getChildAt(i).getLeft() == view.getScrollX()) {
                        shown(group.getChildAt(i), out);
                    }
                }
            }
        }
        return out;
    }

    private static boolean hasTab(View view, String text) {
        if (view instanceof QMUITabSegment) {
            QMUITabSegment tabs = (QMUITabSegment) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (text.contentEquals(tabs.getTab(i).getText())) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasTab(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof QMUITabSegment) {
            QMUITabSegment tabs = (QMUITabSegment) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (text.contentEquals(tabs.getTab(i).getText())) {
                    tabs.selectTab(i);
                    return null;
                }
            }
        }
        // an image button carries its text as its description
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
