/*
 * Robolectric tests of the splash routing, the paywall and its links, run against the billing
 * stub, which answers on the main looper and buys only after buyOnNextFlow. Helpers start an
 * activity and drain the looper, take the class of the next started activity, and read a view's
 * text.
 */
package com.ixvovio.robotmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call takes the intent off the recorded queue, so a second call sees the next intent or
     * null.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensThePaywallUnpaidAndTheCatalogueOnceBought() {
        // With nothing owned, the splash sends the user to the paywall.
        assertEquals(PayActivity.class.getName(), next(start(SplashActivity.class)));

        // Bound to the same application as the activities below, so the stub still holds the
        // purchase when the later splash starts.
        BillingClient.buyOnNextFlow(RuntimeEnvironment.getApplication());
        PayActivity pay = start(PayActivity.class);
        pay.findViewById(R.id.buttonPay).performClick();
        // Runs the posted purchase update, after which PayActivity opens the catalogue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NMActivity.class.getName(), next(pay));

        assertEquals(NMActivity.class.getName(), next(start(SplashActivity.class)));
    }

    @Test
    public void paywallShowsThePriceAndAFlowThatBuysNothingOpensNothing() {
        PayActivity pay = start(PayActivity.class);
        // Each line carries the price that the billing stub gives every SKU.
        assertEquals("Unlimited access to every mod for $4.99 a week.", text(pay, R.id.first));
        assertEquals("The subscription renews by itself each week at $4.99.", text(pay, R.id.second));
        assertEquals("Cancel it at any time before it renews, or $4.99 is charged again.", text(pay, R.id.third));
        assertEquals("raw/video", pay.getResources().getResourceTypeName(2131623936) + "/"
                + pay.getResources().getResourceEntryName(2131623936));

        pay.findViewById(R.id.buttonPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stub answers a flow that buys nothing with USER_CANCELED: no activity starts and no
        // toast shows.
        assertNull(next(pay));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(PayActivity.class.getName(), next(start(SplashActivity.class)));
    }

    @Test
    public void aClickBeforeTheSkuDetailsShowsError() {
        // With the looper paused, the posted billing answers never run, and create() alone builds
        // the activity, so the click comes before any SKU details.
        shadowOf(Looper.getMainLooper()).pause();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).create().get();
        pay.findViewById(R.id.buttonPay).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(next(pay));
    }

    @Test
    public void eachLinkOpensItsPageInABrowser() {
        PayActivity pay = start(PayActivity.class);
        String[][] links = {{pay.getString(R.string.terms), "https://terms.example/document"},
                {pay.getString(R.string.privacy), "https://privacy.example/document"},
                {pay.getString(R.string.url_word), pay.getString(R.string.url)}};
        for (String[] link : links) {
            ArrayList<View> views = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case,
            // and the first match is clicked.
            pay.getWindow().getDecorView().findViewsWithText(views, link[0], View.FIND_VIEWS_WITH_TEXT);
            views.get(0).performClick();
            Intent intent = shadowOf(pay).getNextStartedActivity();
            // Each link must start a view intent that carries the expected address.
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
    }
}
