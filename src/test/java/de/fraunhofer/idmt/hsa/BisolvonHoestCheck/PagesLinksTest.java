package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import static de.fraunhofer.idmt.hsa.BisolvonHoestCheck.AppFlowTest.assertTab;
import static de.fraunhofer.idmt.hsa.BisolvonHoestCheck.AppFlowTest.openSection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Result screen, info pages and their links, imprint, leaving and coming back. */
@RunWith(RobolectricTestRunner.class)
public class PagesLinksTest {

    @Before
    public void comeBack() {
        AndroidApp.clearAppLeft();
    }

    static String lastUrl(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    static WebViewClient client(WebView page) {
        return shadowOf(page).getWebViewClient();
    }

    /** Opens the dry result from the section, acts on it and hands its answer back. */
    static void report(MainMenu_Activity section, Consumer<CoughClassifierResult_Activity> action) {
        section.openResult("result_dry.html");
        ShadowActivity.IntentForResult request = shadowOf(section).getNextStartedActivityForResult();
        CoughClassifierResult_Activity result = Robolectric.buildActivity(
                CoughClassifierResult_Activity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AndroidApp.assetUrl("result_dry.html"), lastUrl(result.htmlFragment.webView));

        action.accept(result);
        assertTrue(result.isFinishing());
        shadowOf(section).receiveResult(request.intent,
                shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Consumer<CoughClassifierResult_Activity> click(int id) {
        return result -> result.findViewById(id).performClick();
    }

    @Test
    public void resultScreenReportsBackAndTheSectionFollows() {
        MainMenu_Activity section = openSection(0);

        report(section, click(R.id.activity_CoughClassifierResult_TabBarButton_AboutCough));
        assertTab(section, 1);

        report(section, click(R.id.activity_CoughClassifierResult_Button_Back));
        assertTab(section, 1);

        report(section, result -> client(result.htmlFragment.webView).shouldOverrideUrlLoading(
                result.htmlFragment.webView, "silolink://AboutTherapy#idTherapyDry"));
        assertTab(section, 2);
        assertEquals("idTherapyDry", section.aboutTherapyFragment.pendingAnchor);

        report(section, click(R.id.activity_CoughClassifierResult_Button_Impressum));
        assertTab(section, 3);
        assertTrue(section.aboutAppFragment.pendingImprint);

        assertFalse(section.isFinishing());
        report(section, click(R.id.activity_CoughClassifierResult_Button_Logo));
        assertTrue(section.isFinishing());
    }

    @Test
    public void containerLinksWaitUntilThePageIsReady() {
        WebView page = openSection(1).aboutCoughFragment.webView;

        assertTrue(client(page).shouldOverrideUrlLoading(page, "silomove://idCoughKinds"));
        assertEquals("javascript:container_reset()", lastUrl(page));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("javascript:container_reset()", lastUrl(page));

        client(page).onPageFinished(page, AndroidApp.assetUrl("about_cough.html"));
        assertEquals("javascript:container_show('idCoughKinds')", lastUrl(page));

        client(page).shouldOverrideUrlLoading(page, "silojump://idCoughDoctor");
        assertEquals("javascript:container_show('idCoughDoctor')", lastUrl(page));
    }

    @Test
    public void sectionLinksSwitchTheTabWithOrWithoutAnAnchor() {
        MainMenu_Activity section = openSection(2);
        WebView therapy = section.aboutTherapyFragment.webView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        client(therapy).onPageFinished(therapy, AndroidApp.assetUrl("about_therapy.html"));
        section.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = section.aboutCoughFragment.webView;

        client(page).shouldOverrideUrlLoading(page, "silolink://AboutTherapy#idTherapyProductive");
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(section, 2);
        assertEquals("javascript:container_show('idTherapyProductive')", lastUrl(therapy));

        client(page).shouldOverrideUrlLoading(page, "silolink://CoughClassifier");
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(section, 0);
    }

    @Test
    public void soundLinksPlayOneSoundAtATime() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        WebView page = openSection(1).aboutCoughFragment.webView;

        client(page).shouldOverrideUrlLoading(page, "siloplay://dry1");
        MediaPlayer dry = AndroidApp.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dry).getState());

        client(page).shouldOverrideUrlLoading(page, "siloplay://prod1");
        MediaPlayer productive = AndroidApp.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(dry).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(productive).getState());

        shadowOf(productive).invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(productive).getState());
        assertNull(AndroidApp.mediaPlayer);
    }

    @Test
    public void mailPhoneAndWebLinksGoToOtherAppsAndPagesLoadInPlace() {
        MainMenu_Activity section = openSection(3);
        WebView page = section.aboutAppFragment.webView;

        for (String url : new String[] {"mailto:info@example.org", "tel:+490000000000", "https://example.org/"}) {
            assertTrue(client(page).shouldOverrideUrlLoading(page, url));
            Intent view = shadowOf(section).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }

        assertFalse(client(page).shouldOverrideUrlLoading(page, AndroidApp.assetUrl("about_cough.html")));
        assertNull(shadowOf(section).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client(page).shouldOverrideUrlLoading(page, "tel:+490000000000"));
        assertTrue(client(page).shouldOverrideUrlLoading(page, "https://example.org/"));
    }

    @Test
    public void aScrollThatArrivesAfterThePagesAreGoneDoesNothing() throws Exception {
        ActivityController<MainMenu_Activity> controller = Robolectric.buildActivity(MainMenu_Activity.class).setup();
        MainMenu_Activity section = controller.get();
        Thread page = new Thread(() -> {
            section.aboutAppFragment.WebViewScrollTo(0, 100);
            section.aboutTherapyFragment.WebViewScrollTo(0, 100);
            section.aboutCoughFragment.WebViewScrollTo(0, 100);
        });
        page.start();
        page.join();

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(section.aboutAppFragment.webView);
    }

    @Test
    public void imprintScrollsToItsElementScaledByDensity() {
        RuntimeEnvironment.setQualifiers("+xhdpi");
        MainMenu_Activity section = openSection(4);
        AboutAppFragment fragment = section.aboutAppFragment;
        WebView page = fragment.webView;
        assertTab(section, 3);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        client(page).onPageFinished(page, AndroidApp.assetUrl("about_app.html"));
        assertEquals("javascript:android.WebViewScrollTo(0,Math.floor(get_element_top('idImprint').y))",
                lastUrl(page));

        fragment.WebViewScrollTo(0, 150);
        assertEquals(300, page.getScrollY());
    }

    @Test
    public void leavingTheAppClosesSectionAndResultScreenOnReturn() {
        ActivityController<MainMenu_Activity> left = Robolectric.buildActivity(MainMenu_Activity.class).setup();
        left.pause();
        assertTrue(AndroidApp.isAppLeft());
        left.resume();
        assertTrue(left.get().isFinishing());
        assertFalse(AndroidApp.isAppLeft());

        ActivityController<MainMenu_Activity> stays = Robolectric.buildActivity(MainMenu_Activity.class).setup();
        stays.get().openResult("result_dry.html");
        stays.pause();
        assertFalse(AndroidApp.isAppLeft());

        ActivityController<CoughClassifierResult_Activity> result = Robolectric.buildActivity(
                CoughClassifierResult_Activity.class, new Intent().putExtra("HtmlFile", "result_dry.html")).setup();
        result.pause();
        assertTrue(AndroidApp.isAppLeft());
        result.resume();
        assertTrue(result.get().isFinishing());
        assertEquals(5, shadowOf(result.get()).getResultIntent().getIntExtra("TaskID", -1));

        StartMenu_Activity menu = Robolectric.buildActivity(StartMenu_Activity.class).setup().get();
        AndroidApp.setAppLeft();
        menu.findViewById(R.id.activity_StartMenu_Button_AboutCough).performClick();
        assertFalse(AndroidApp.isAppLeft());
    }

    @Test
    public void everyPageThatAStringNamesIsInTheAssets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Field field : R.string.class.getFields()) {
            if (field.getName().startsWith("str_html_")) {
                app.getAssets().open(app.getString(R.string.html_content_dir) + "/" + app.getString(field.getInt(null))).close();
            }
        }
    }
}
