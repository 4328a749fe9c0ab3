/*
 * Launches each screen through Robolectric's full lifecycle, checks its texts, taps both controls
 * and expects each tap to end in an intent for FALLBACK. Button screens go through
 * checkButtonScreen, which checks heading, description and both labels. Snackbar screens go
 * through checkSnackbarScreen, which checks only the description in the title view. Both then call
 * tapOpensFallback once per control with the notice text expected for it. startedIntent polls
 * because the fetch runs on its own thread, and FetchTest reuses it along with FALLBACK.
 */
package com.brarovia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts each screen as Android does and taps both of its controls. The mirrors can't be reached
 * here, so every tap must end on the fallback page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Package-private so FetchTest can import it and pass it as errUrl, which keeps the fallback
     * the code opens and the value the tests expect the same.
     */
    static final String FALLBACK = "https://github.com/sample-owner/sample-pages/wiki";
    static final String HEADING = "S级通道最新地址发布页";
    static final String DESC = "点击后会去实时获取最新地址,然后自动打开,这个过程可能需要几秒钟,请耐心等待......";
    static final String TOAST_ONE = "正在获取最新地址一,请稍候......";
    static final String TOAST_TWO = "正在获取最新地址二,请稍候......";

    /**
     * The feedback a tap must show: none, a Toast checked by its text, or a Snackbar found by
     * searching the decor view.
     */
    enum Notice { NONE, TOAST, SNACKBAR }

    @Test
    public void mainActivityOpensBothLinksInMyWebView() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HEADING, a.getSupportActionBar().getTitle().toString());
        assertEquals(DESC, text(a, R.id.hintText));
        assertEquals("最新地址一", text(a, R.id.firstLink));
        assertEquals("最新地址二", text(a, R.id.secondLink));
        // Both links must produce the same extras. startedIntent removes the intent it reads, so
        // the second pass sees only the intent from its own tap.
        for (int link : new int[] {R.id.firstLink, R.id.secondLink}) {
            a.findViewById(link).performClick();
            Intent intent = startedIntent(a);
            assertEquals(MyWebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("S级通道", intent.getStringExtra("KEY_TITLE"));
            assertEquals(FALLBACK, intent.getStringExtra("KEY_URL"));
        }
    }

    @Test
    public void myWebViewActivityShowsTitleAndLoadsUrl() {
        Intent intent = new Intent().putExtra("KEY_TITLE", "S级通道").putExtra("KEY_URL", FALLBACK);
        MyWebViewActivity a = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        assertEquals("S级通道", a.getSupportActionBar().getTitle().toString());
        // setContentView(webView) puts the WebView as the first child of android.R.id.content,
        // which is why index 0 finds it.
        ViewGroup content = a.findViewById(android.R.id.content);
        WebView webView = (WebView) content.getChildAt(0);
        // Robolectric's WebView shadow records the URL passed to loadUrl without loading it, so
        // the URL is read back from the shadow.
        assertEquals(FALLBACK, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void main2Activity() throws Exception {
        checkButtonScreen(Main2Activity.class, R.id.titleView2, R.id.descriptionView2, R.id.firstButton2, R.id.secondButton2, Notice.NONE);
    }

    @Test
    public void main3Activity() throws Exception {
        checkButtonScreen(Main3Activity.class, R.id.titleView3, R.id.descriptionView3, R.id.firstButton3, R.id.secondButton3, Notice.NONE);
    }

    @Test
    public void main5Activity() throws Exception {
        checkButtonScreen(Main5Activity.class, R.id.titleView5, R.id.descriptionView5, R.id.firstButton5, R.id.secondButton5, Notice.NONE);
    }

    @Test
    public void main6ActivityShowsToasts() throws Exception {
        checkButtonScreen(Main6Activity.class, R.id.titleView6, R.id.descriptionView6, R.id.firstButton6, R.id.secondButton6, Notice.TOAST);
    }

    @Test
    public void main7ActivityShowsSnackbars() throws Exception {
        Activity a = checkSnackbarScreen(Main7Activity.class, R.id.titleView7, R.id.firstButton7, R.id.secondButton7);
        assertEquals("最新地址一", text(a, R.id.firstButton7));
        assertEquals("最新地址二", text(a, R.id.secondButton7));
    }

    @Test
    public void main8ActivityShowsSnackbars() throws Exception {
        // Main8 keeps its description in R.id.hintText, the same id that MainActivity uses,
        // instead of a numbered title view.
        Activity a = checkSnackbarScreen(Main8Activity.class, R.id.hintText, R.id.firstButton8, R.id.secondButton8);
        assertEquals("最新地址一", text(a, R.id.firstButton8));
        assertEquals("最新地址二", text(a, R.id.secondButton8));
    }

    @Test
    public void main9ActivityShowsSnackbars() throws Exception {
        Activity a = checkSnackbarScreen(Main9Activity.class, R.id.titleView9, R.id.firstButton9, R.id.secondButton9);
        assertEquals("最新地址一", text(a, R.id.firstButton9));
        assertEquals("最新地址二", text(a, R.id.secondButton9));
    }

    @Test
    public void main10ActivityShowsSnackbars() throws Exception {
        checkSnackbarScreen(Main10Activity.class, R.id.titleView10, R.id.firstButton10, R.id.secondButton10);
    }

    @Test
    public void main11ActivityShowsSnackbars() throws Exception {
        checkSnackbarScreen(Main11Activity.class, R.id.titleView11, R.id.firstButton11, R.id.secondButton11);
    }

    private static void checkButtonScreen(Class<? extends Activity> screen, int title, int description,
                                          int first, int second, Notice notice) throws Exception {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        assertEquals(HEADING, text(a, title));
        assertEquals(DESC, text(a, description));
        assertEquals("最新地址一", text(a, first));
        assertEquals("最新地址二", text(a, second));
        tapOpensFallback(a, first, notice, TOAST_ONE);
        tapOpensFallback(a, second, notice, TOAST_TWO);
    }

    private static Activity checkSnackbarScreen(Class<? extends Activity> screen, int title, int first, int second)
            throws Exception {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        // On Snackbar screens the view passed as title holds the description text, so it is
        // compared with DESC rather than HEADING.
        assertEquals(DESC, text(a, title));
        tapOpensFallback(a, first, Notice.SNACKBAR, TOAST_ONE);
        tapOpensFallback(a, second, Notice.SNACKBAR, TOAST_TWO);
        return a;
    }

    private static void tapOpensFallback(Activity a, int control, Notice notice, String noticeText) throws Exception {
        a.findViewById(control).performClick();
        // A Snackbar waits for the one still showing from an earlier screen to slide out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ShadowToast reports the most recent toast, so TOAST_ONE and TOAST_TWO must each match
        // right after their own tap.
        if (notice == Notice.TOAST) {
            assertEquals(noticeText, ShadowToast.getTextOfLatestToast());
        } else if (notice == Notice.SNACKBAR) {
            assertTrue("no Snackbar " + noticeText, shows(a.getWindow().getDecorView(), noticeText));
        }
        // Every tap must end in ACTION_VIEW with FALLBACK as its data, which is the errUrl path of
        // the fetch.
        Intent intent = startedIntent(a);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(FALLBACK, intent.getDataString());
    }

    /** Waits, at most 20 s, for the intent that a fetch thread starts. */
    static Intent startedIntent(Activity a) throws InterruptedException {
        // The deadline is wall-clock time. With a 10 ms sleep per pass, a fetch that never starts
        // an activity fails after about 2000 polls.
        long end = System.currentTimeMillis() + 20000;
        Intent intent;
        // getNextStartedActivity removes the intent it returns, so each call waits for a new start
        // and never sees an earlier tap's intent again.
        while ((intent = shadowOf(a).getNextStartedActivity()) == null) {
            // Fails the test once the deadline passes instead of looping forever.
            assertTrue("no activity started", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // A depth-first search that returns at the first TextView whose text matches exactly.
        // Views that are neither TextViews nor groups fall through to false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
