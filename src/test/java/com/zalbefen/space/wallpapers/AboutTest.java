/*
 * Robolectric check of the about screen. It covers the version label, the rate button opening the
 * store listing in the com.android.vending package, the mail button building a SENDTO intent, and
 * the home item finishing the activity.
 */
package com.zalbefen.space.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalbefen.space.wallpapers.activity.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class AboutTest extends ServerTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheStoreAndMail() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        // The version text is compared literally, so it has to change together with the app's
        // version name.
        assertEquals("Version 2.1.0", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());

        activity.findViewById(R.id.rate_btn).performClick();
        Intent store = started();
        assertEquals("market://details?id=com.zalbefen.space.wallpapers", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        activity.findViewById(R.id.send_mail).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // mailto: carries no address, so the recipient goes in EXTRA_EMAIL, which the next
        // assertion reads as a one-element array.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {activity.getString(R.string.about_mail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.about_message), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
