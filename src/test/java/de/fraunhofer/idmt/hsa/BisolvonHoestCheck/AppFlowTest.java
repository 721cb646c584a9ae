package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** First start and terms, start menu, section tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Before
    public void comeBack() {
        AndroidApp.clearAppLeft();
    }

    static MainMenu_Activity openSection(int taskId) {
        MainMenu_Activity section = Robolectric.buildActivity(MainMenu_Activity.class,
                new Intent().putExtra("TaskID", taskId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return section;
    }

    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheTermsAndOnceAcceptedStartsAtTheStartMenu() {
        Startup_Activity first = Robolectric.buildActivity(Startup_Activity.class).setup().get();
        assertEquals(TermsOfUse_Activity.class.getName(), started(first));

        TermsOfUse_Activity terms = Robolectric.buildActivity(TermsOfUse_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = terms.findViewById(R.id.fragment_TermsOfUse_WebView);
        assertEquals(AndroidApp.assetUrl("terms.html"), shadowOf(page).getLastLoadedUrl());

        terms.findViewById(R.id.activity_TermsOfUse_Button_Accept).performClick();
        assertEquals(StartMenu_Activity.class.getName(), started(terms));
        assertTrue(terms.isFinishing());

        Startup_Activity later = Robolectric.buildActivity(Startup_Activity.class).setup().get();
        assertEquals(StartMenu_Activity.class.getName(), started(later));
    }

    @Test
    public void startMenuButtonsOpenTheSectionAtTheirTab() {
        StartMenu_Activity menu = Robolectric.buildActivity(StartMenu_Activity.class).setup().get();
        int[] buttons = {
                R.id.activity_StartMenu_Button_CoughClassifier,
                R.id.activity_StartMenu_Button_AboutCough,
                R.id.activity_StartMenu_Button_AboutTherapy,
                R.id.activity_StartMenu_Button_Impressum,
                R.id.activity_StartMenu_Button_Imprint};

        for (int taskId = 0; taskId < buttons.length; taskId++) {
            menu.findViewById(buttons[taskId]).performClick();
            Intent section = shadowOf(menu).getNextStartedActivity();
            assertEquals(MainMenu_Activity.class.getName(), section.getComponent().getClassName());
            assertEquals(taskId, section.getIntExtra("TaskID", -2));
        }

        menu.OnButtonClicked(new View(menu));
        assertEquals(-1, shadowOf(menu).getNextStartedActivity().getIntExtra("TaskID", -2));
    }

    static void assertTab(MainMenu_Activity section, int tab) {
        Button[] buttons = {section.coughClassifierButton, section.aboutCoughButton,
                section.aboutTherapyButton, section.aboutAppButton};
        Fragment[] fragments = {section.coughClassifierFragment, section.aboutCoughFragment,
                section.aboutTherapyFragment, section.aboutAppFragment};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(i != tab, buttons[i].isEnabled());
            assertEquals(i == tab, fragments[i].isVisible());
        }
    }

    @Test
    public void tabBarShowsOneTabAtATimeAndLogoAndBackLeave() {
        MainMenu_Activity section = openSection(-1);
        assertTab(section, 0);

        section.aboutTherapyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(section, 2);

        section.findViewById(R.id.activity_MainMenu_Button_Impressum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(section, 3);
        assertTrue(section.aboutAppFragment.pendingImprint);

        assertFalse(section.isFinishing());
        section.findViewById(R.id.activity_MainMenu_Button_Logo).performClick();
        assertTrue(section.isFinishing());

        MainMenu_Activity other = openSection(1);
        assertTab(other, 1);
        other.findViewById(R.id.activity_MainMenu_Button_Back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aRecreatedSectionHoldsOnlyItsNewTabs() {
        ActivityController<MainMenu_Activity> controller = Robolectric.buildActivity(MainMenu_Activity.class,
                new Intent().putExtra("TaskID", 2)).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, controller.get().getFragmentManager().getFragments().size());
        assertTab(controller.get(), 2);
    }
}
