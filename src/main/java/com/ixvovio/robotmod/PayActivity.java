/*
 * Subscription paywall: it connects a BillingClient, looks up the subscription product to fill
 * three price texts, and starts the purchase flow when the pulsing button is tapped. A completed
 * purchase of that product is acknowledged, and only a successful acknowledgement opens the main
 * screen and closes this one. A looping background video and a timer-driven scale animation run
 * independently of billing. The remaining click handlers open external pages in a browser.
 */
package com.ixvovio.robotmod;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PayActivity extends AppCompatActivity {

    BillingClient billingClient;

    /**
     * Product id queried as a subscription and compared against each returned purchase;
     * SplashActivity checks the same id.
     */
    String SKU_ID = "access_for_rich";
    Button button;
    /**
     * Null until the product query succeeds; the button handler uses this to decide whether a
     * purchase can start.
     */
    SkuDetails skuDetails;
    VideoView videoView;
    TextView first;
    TextView second;
    TextView third;

    /**
     * Toggles between 0 and 1 on each timer tick to choose the next animation direction.
     */
    int pulseState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        first = findViewById(R.id.first);
        second = findViewById(R.id.second);
        third = findViewById(R.id.third);

        PurchasesUpdatedListener mListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // The list is used only with an OK result; other results, such as a cancelled
                // flow, are ignored.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        // enablePendingPurchases lets pending purchases arrive, but only the
                        // PURCHASED state for this product leads to acknowledgement.
                        if (purchase.getSku().equals(SKU_ID)
                                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            // Play Billing refunds a purchase that is not acknowledged, so access
                            // is granted only after this call reports OK.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // This is the only place on this screen that leads to the
                                        // main screen.
                                        payComplete();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        };

        billingClient = BillingClient.newBuilder(PayActivity.this)
                .enablePendingPurchases()
                .setListener(mListener)
                .build();

        // Connection is asynchronous, and the product query is issued only once setup reports OK.
        // If setup fails, skuDetails stays null.
        billingClient.startConnection(new BillingClientStateListener() {

            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add(SKU_ID);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // The query uses SUBS, so the id must be set up as a subscription product.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {

                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {

                                        // Only one id was requested, so the first entry is that
                                        // product.
                                        skuDetails = skuDetailsList.get(0);

                                        // Each text is built as a string resource, a space, the
                                        // localized formatted price, then a closing piece. If the
                                        // price is "1.99", the first text reads first1, " 1.99 ",
                                        // first2.
                                        first.setText(getString(R.string.first1) + " " + skuDetails.getPrice() + " " + getString(R.string.first2));
                                        second.setText(getString(R.string.second1) + " " + skuDetails.getPrice() + ".");
                                        third.setText(getString(R.string.third1) + " " + skuDetails.getPrice() + " " + getString(R.string.third2));
                                    }

                                }
                            });
                }
            }

            // No reconnect is attempted here; taps then show the error toast unless skuDetails had
            // already loaded.
            public void onBillingServiceDisconnected() {
            }
        });

        videoView = findViewById(R.id.videoView);
        button = findViewById(R.id.buttonPay);

        // android.resource URI pointing at the raw video bundled in this package.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video);

        videoView.setVideoURI(video);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the video playing for as long as the screen is open.
                mp.setLooping(true);
                videoView.start();
            }
        });

        // The Timer runs on its own thread, so each tick posts the animation to the UI thread. The
        // first tick comes after 700 ms, then one every 700 ms. Each 700 ms animation fills one
        // period: the button grows to 1.15 wide and 1.2 tall, then returns to 1, one full pulse
        // every 1.4 s.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                PayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pulseState == 0) {
                            pulseState = 1;
                            button.animate().scaleX(1.15f).scaleY(1.2f).setDuration(700);
                        } else {
                            pulseState = 0;
                            button.animate().scaleY(1f).scaleX(1F).setDuration(700);
                        }
                    }
                });
            }
        }, 700, 700);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // launchBillingFlow needs the SkuDetails from the query, so a tap before it
                // arrives only shows a toast.
                if (skuDetails != null) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();

                    billingClient.launchBillingFlow(PayActivity.this, flowParams);
                } else {
                    Toast.makeText(PayActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Finishing replaces the paywall with the main screen, so Back does not return here.
     */
    public void payComplete() {
        startActivity(new Intent(PayActivity.this, NMActivity.class));
        finish();
    }

    public void onTermsClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/document")));
    }

    public void onPrivacyClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/document")));
    }

    public void onUrlClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url))));
    }
}
