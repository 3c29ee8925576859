/*
 * Runs AndroidLauncher and LanguageActivity under Robolectric and checks what the launcher hands
 * the game: the language read from the "lan" file, the language list's round trip, the consent
 * slot per region, and the billing flow. Each launch builds a fresh activity, so onCreate runs
 * anew and picks up files or purchases left by the previous launch.
 */
package com.zenvarix.chess;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ObjectOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * setup takes the activity through create, start and resume, so onCreate has finished when get
     * returns.
     */
    private AndroidLauncher launch() {
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @Test
    public void theGameGetsTheDeviceLanguageOrTheOneChosen() throws Exception {
        AndroidLauncher launcher = launch();
        // With no "lan" file the Robolectric default locale, en-US, is used.
        assertEquals("en", launcher.game.languageCode);
        assertEquals("US", launcher.game.countryCode);

        // Mode 0 is MODE_PRIVATE, the same file LanguageActivity writes; code 1 stands for "de".
        try (ObjectOutputStream out = new ObjectOutputStream(launcher.openFileOutput("lan", 0))) {
            out.writeInt(1);
        }
        assertEquals("de", launch().game.languageCode);
    }

    @Test
    public void theLanguageListStoresThePickAndStartsTheGameAgain() {
        AndroidLauncher launcher = launch();
        launcher.callbacks[2].execute();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());

        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        ListView list = (ListView) ((ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0);
        // The device entry plus the sixteen fixed languages.
        assertEquals(17, list.getCount());
        // Position 1 is the first fixed language, "de".
        list.performItemClick(null, 1, 1);

        assertEquals("de", LocaleUtil.loadLocale(languages)[0]);
        assertEquals(AndroidLauncher.class.getName(), shadowOf(languages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noConsentFormOutsideTheEuropeanUnion() {
        assertNull(launch().callbacks[3]);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void theConsentFormInTheEuropeanUnion() {
        assertNotNull(launch().callbacks[3]);
    }

    @Test
    public void aPurchaseStaysUnpaidUntilATestCompletesIt() {
        AndroidLauncher launcher = launch();
        // Draining the main looper runs the connect callback, which sets flags[1].
        shadowOf(getMainLooper()).idle();
        assertTrue(launcher.flags[1]);
        launcher.callbacks[4].execute();
        shadowOf(getMainLooper()).idle();
        // Asking for the purchase alone leaves flags[0] false; only completePurchase below sets
        // it.
        assertFalse(launcher.flags[0]);

        launcher.billing.completePurchase();
        assertTrue(launcher.flags[0]);
        // The new launch sees the purchase, so of the slots checked only the language list stays
        // filled.
        AndroidLauncher next = launch();
        assertNull(next.callbacks[0]);
        assertNull(next.callbacks[1]);
        assertNull(next.callbacks[4]);
        assertNull(next.callbacks[5]);
        assertNotNull(next.callbacks[2]);
    }
}
