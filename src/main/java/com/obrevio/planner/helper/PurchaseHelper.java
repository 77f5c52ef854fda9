/*
 * Wraps a Play Billing client for one screen. The constructor builds the client, which forwards
 * new purchases to the listener, and starts connecting; once setup succeeds it reports
 * onServiceConnected. Each public request is wrapped in a Runnable and passed to
 * executeServiceRequest, which runs it at once when connected, or reconnects first and runs it
 * only if that setup returns OK. Queried purchases go through handlePurchase, which acknowledges
 * unacknowledged ones with retries and reports each result through onPurchaseSetUsed. Results
 * reach the PurchaseHelperListener given at construction, and non-OK query results report nothing.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class PurchaseHelper {

    private Context context;
    private BillingClient billingClient;
    private PurchaseHelperListener purchaseHelperListener;
    /**
     * Set true only by a setup callback with OK and set false by a service disconnect;
     * executeServiceRequest reads it to decide whether to reconnect first.
     */
    private boolean mIsServiceConnected;
    /**
     * Only ever assigned OK, so onServiceConnected always receives the OK code.
     */
    private int billingSetupResponseCode;
    /**
     * Shared by setPurchaseUsed and setPurchaseConsume across every purchase this helper handles.
     * Each call adds one, and a failed response retries only while the count is at most 3.
     */
    private int tryUsedTimes = 0;


    public PurchaseHelper(Context mcontext, PurchaseHelperListener mpurchaseHelperListener){
        this.context = mcontext;
        this.purchaseHelperListener = mpurchaseHelperListener;
        // The listener from getPurchaseUpdatedListener receives the outcome of each
        // launchBillingFLow, not the request methods themselves.
        billingClient = BillingClient.newBuilder(mcontext)
                .enablePendingPurchases()
                .setListener(getPurchaseUpdatedListener())
                .build();
        // Connecting starts right away, so onServiceConnected can fire before any request is made;
        // a failed setup reports nothing.
        startConnection(getServiceConnectionRequest());


    }
    private void startConnection(final Runnable onSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup leaves the flags as they were and drops onSuccess, so a request
                // queued through executeServiceRequest is lost without a callback.
                if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    billingSetupResponseCode = BillingClient.BillingResponseCode.OK;
                    if(onSuccess != null){
                        onSuccess.run();
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                mIsServiceConnected = false;
            }
        });
    }
    public  boolean isServiceConnected(){
        return  mIsServiceConnected;
    }
    /**
     * Ends and clears the client only when it reports ready; getPurchasedItems and
     * launchBillingFLow check for a null client before using it.
     */
    public void endConnection(){
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
    /**
     * Runs after the first successful setup to hand the stored setup code to the listener.
     */
    private Runnable getServiceConnectionRequest() {
        return new Runnable() {
            @Override
            public void run() {
                if (purchaseHelperListener != null){
                    purchaseHelperListener.onServiceConnected(billingSetupResponseCode);
                }
            }

        };
    }
    private boolean isSubscriptionSupported(){
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        // 0 is result ok
        return  (billingResult.getResponseCode() == 0);
    }
    /**
     * Loads the purchases the store already holds for skuType and feeds each one to
     * handlePurchase. An empty list calls onNoPurchase, and a non-OK result reports nothing. The
     * try covers only the synchronous path: when already connected the query is issued inside it,
     * but after a reconnect the Runnable runs later in the setup callback.
     */
    public void getPurchasedItems(String skuType, final String developPayload){
        try {
            executeServiceRequest(new Runnable() {
                @Override
                public void run() {
                    if (billingClient == null)
                        return;
                    billingClient.queryPurchasesAsync(skuType, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                            if (billingResult.getResponseCode() == 0) {
                                if (purchases.size() > 0) {
                                    for (Purchase purchase : purchases) {
                                        handlePurchase(purchase, developPayload);
                                    }
                                }else if (purchaseHelperListener != null){
                                    purchaseHelperListener.onNoPurchase();
                                }
                            }
                        }
                    });

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only PURCHASED purchases are handled, so pending ones produce no callback. An unacknowledged
     * purchase is acknowledged first, and an acknowledged one is reported at once.
     */
    public void handlePurchase(Purchase purchase, final String developPayload){

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                setPurchaseUsed(purchase,developPayload);
            }
            else{
                if (purchaseHelperListener != null)
                    purchaseHelperListener.onPurchaseSetUsed(purchase);
            }
        }
    }
   /**
    * Consumes the purchase by its token and reports onPurchaseSetUsed on OK. A failure calls
    * setPurchaseUsed while the shared counter is at most 3, and after that onPurchaseSetUsed is
    * reported anyway.
    */
   public  void setPurchaseConsume(final Purchase purchase, final String developPayload)
   {   tryUsedTimes += 1;
       executeServiceRequest(new Runnable() {
           @Override
           public void run() {
               ConsumeParams consumeParams =
                       ConsumeParams.newBuilder()
                               .setPurchaseToken(purchase.getPurchaseToken())
                               .build();

               ConsumeResponseListener listener = new ConsumeResponseListener() {
                   @Override
                   public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                       if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                           // Handle the success of the consume operation.
                           if (purchaseHelperListener != null)
                               purchaseHelperListener.onPurchaseSetUsed(purchase);
                       }
                       else{
                           if (tryUsedTimes <= 3) {
                               setPurchaseUsed(purchase, developPayload);
                           }
                           else{
                               if (purchaseHelperListener != null)
                                   purchaseHelperListener.onPurchaseSetUsed(purchase);
                           }

                       }
                   }
               };
               billingClient.consumeAsync(consumeParams, listener);
           }
       });
   }
    /**
     * Acknowledges the purchase by its token and reports onPurchaseSetUsed whether it succeeds or
     * finally gives up. Example with a fresh helper: the calls raise the counter to 1, 2, 3 and 4.
     * The first three failures each retry, and the fourth failure sees 4 and reports, so there are
     * four attempts in all.
     */
    public void setPurchaseUsed(final Purchase purchase, final String developPayload){
        tryUsedTimes += 1;
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {

                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Handle the success of the acknowledge operation.
                            if (purchaseHelperListener != null)
                                purchaseHelperListener.onPurchaseSetUsed(purchase);
                        }
                        else{
                            if (tryUsedTimes <= 3) {
                                setPurchaseUsed(purchase, developPayload);
                                }
                            else{
                                if (purchaseHelperListener != null)
                                    purchaseHelperListener.onPurchaseSetUsed(purchase);
                            }

                        }
                    }


                };

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        });
    }
    /**
     * Looks up store details for sku_list of type skuType and passes them to onSkuQueryResponse
     * only on OK with a non-null list.
     */
    public void getSkuDetails(final List<String> sku_list, final String skuType) {

        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams  skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(sku_list).setType(skuType).build();
                billingClient.querySkuDetailsAsync(skuDetailsParams,
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                if(billingResult.getResponseCode() == 0){
                                    if (skuDetailsList != null)
                                        if (purchaseHelperListener != null)
                                            purchaseHelperListener.onSkuQueryResponse(skuDetailsList);

                                }
                            }
                        });
            }
        });
    }
    /**
     * The context given to the constructor must be an Activity, because it is cast here to open
     * the purchase screen. The outcome arrives through the updated-purchases listener, not through
     * this method.
     */
    public void launchBillingFLow(final SkuDetails skuDetails){
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                if (billingClient != null)
                    billingClient.launchBillingFlow((Activity) context, billingFlowParams);
            }
        });

    }
    /**
     * Opens the Play subscriptions page for this app's package with an ACTION_VIEW intent.
     */
    public void gotoManageSubscription(){
        String url = "https://play.google.com/store/account/subscriptions?package=" + context.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Forwards every purchase update straight to the listener, including failed or cancelled
     * results. Nothing here acknowledges them; that is left to the listener, for example through
     * handlePurchase.
     */
    private PurchasesUpdatedListener getPurchaseUpdatedListener() {
         return new PurchasesUpdatedListener() {
             @Override
             public void onPurchasesUpdated (BillingResult billingResult, List<Purchase> purchases){
                 if (purchaseHelperListener != null)
                    purchaseHelperListener.onPurchasesUpdated(billingResult,purchases);
             }
         };
    }
    /**
     * Runs the request on the calling thread when connected. Otherwise the request becomes the
     * onSuccess of a new startConnection and runs inside its setup callback.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startConnection(runnable);
        }
    }
    /**
     * onPurchaseSetUsed is called after a successful acknowledge or consume and also after retries
     * give up, so on its own it does not mean success.
     */
    public interface PurchaseHelperListener{

        void onServiceConnected(int resultCode);
        void onSkuQueryResponse(List<SkuDetails> SkuDetailsList);
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
        void onPurchaseSetUsed(Purchase purchase);
        void onNoPurchase();
     }
}
