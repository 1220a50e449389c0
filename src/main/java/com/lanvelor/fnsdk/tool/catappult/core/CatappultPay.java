/*
 * Drives in-app purchases through an AptoideBillingClient and hands each completed purchase to the
 * host's pay listener, consuming it only after the host reports success. applicationInit must run
 * first: it builds the client with mPurchaseUpdatedListener and connects, and later flows go
 * through startConnect, which reuses the shared mIsConnected flag. pay shows a loading dialog and
 * checks for an unconsumed purchase of the same product; if there is none, it queries product
 * details and launches the billing flow, whose outcome arrives in mPurchaseUpdatedListener.
 * sendOrder handles new purchases, pending ones found during pay and those recovered by
 * checkOrder, each tagged with a pay_type.
 */
package com.lanvelor.fnsdk.tool.catappult.core;

import android.app.Activity;
import android.content.Context;

import com.aptoide.sdk.billing.AptoideBillingClient;
import com.aptoide.sdk.billing.BillingFlowParams;
import com.aptoide.sdk.billing.BillingResult;
import com.aptoide.sdk.billing.ConsumeParams;
import com.aptoide.sdk.billing.ProductDetails;
import com.aptoide.sdk.billing.ProductDetailsResponseListener;
import com.aptoide.sdk.billing.Purchase;
import com.aptoide.sdk.billing.PurchasesResponseListener;
import com.aptoide.sdk.billing.PurchasesUpdatedListener;
import com.aptoide.sdk.billing.QueryProductDetailsParams;
import com.aptoide.sdk.billing.QueryProductDetailsResult;
import com.aptoide.sdk.billing.QueryPurchasesParams;
import com.aptoide.sdk.billing.listeners.AptoideBillingClientStateListener;
import com.aptoide.sdk.billing.listeners.ConsumeResponseListener;
import com.lanvelor.fnsdk.core.FNDialog;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.util.ThreadUtils;
import com.lanvelor.fnsdk.core.util.Ut;
import com.lanvelor.fnsdk.tool.catappult.core.interfaces.IConnectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CatappultPay {
    /**
     * Event keys passed to EventUtils.logPayEvent, one per stage: START for pay's checks and
     * connection, LAUNCH for the unconsumed-purchase check, FINISH for the purchase result,
     * CHECK_ORDER for each sendOrder batch and CONSUME for consumption results.
     */
    public static final String FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_START = "catappult_pay_start";
    public static final String FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_LAUNCH = "catappult_pay_launch";
    public static final String FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_FINISH = "catappult_pay_finish";
    public static final String FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_CHECK_ORDER = "catappult_pay_check_order";
    public static final String FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_CONSUME = "catappult_pay_consume";

    private static final String TAG = "CatappultPay";
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(3);
    /**
     * Host for the loading dialog and error toasts; set by init and cleared by onRelease, so
     * showLoading and hideLoading run with null outside that window, and the error toast is
     * skipped when it is null.
     */
    private Activity mActivity;
    private AptoideBillingClient mBillingClient;
    private Context mApplicationContext;
    /**
     * Host callback that gets each purchase from sendOrder with code 0, and code -1001 when pay
     * finds an unconsumed purchase; while it is null, purchases are only logged and never handed
     * over or consumed.
     */
    private SsjjFNListener mPayListener;
    /**
     * True only after a setup result of 0, and reset on failed setup or disconnect; startConnect
     * skips reconnecting while it is true.
     */
    private boolean mIsConnected = false;

    /**
     * Receives the result of each billing flow launched by launchBilling, because the client is
     * built with this listener. Code 0 sends the purchases on as pay_type "1", code 1 is logged as
     * a user cancel, and any other code is logged and shown as a toast.
     */
    private final PurchasesUpdatedListener mPurchaseUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchasesResult) {
            // Dismisses the dialog that pay opened, which stays up through the billing flow until
            // this callback.
            hideLoading();

            if (billingResult.getResponseCode() == 0) {
                EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_FINISH, "Pay successful");
                sendOrder("1", purchasesResult);
            } else if (billingResult.getResponseCode() == 1) {
                EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_FINISH, "User canceled");
                LogUtil.i(TAG, "User canceled");
            } else {
                EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_FINISH, "error code:" + billingResult.getResponseCode());
                LogUtil.e(TAG, "Error purchasing with response code : " + billingResult.getResponseCode());
                if (mActivity != null) {
                    Ut.toastMsg(mActivity, "Error purchasing with response code : " + billingResult.getResponseCode());
                }
            }
        }
    };

    public void setPayListener(SsjjFNListener payListener) {
        mPayListener = payListener;
    }

    /***
     * AptoideBillingClient 初始化
     * @param appContext
     * @param key
     */
    public void applicationInit(Context appContext, String key) {
        mApplicationContext = appContext;
        // The public key comes from the caller; if this has not run, every flow that passes
        // through startConnect fails with "mBillingClient is null".
        mBillingClient = AptoideBillingClient.newBuilder(mApplicationContext).setListener(mPurchaseUpdatedListener).setPublicKey(key).build();
        // Connects eagerly so a later pay or checkOrder can find mIsConnected already true; the
        // outcome is only logged.
        startConnect(new IConnectListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "startConnect successful");
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.i(TAG, "startConnect failed : " + msg);
            }
        });
    }

    /***
     * 启动 BillingService
     */
    private void startConnect(IConnectListener listener) {
        // A null listener makes this a no-op, and no connection is attempted. The same listener
        // object gets both the setup and the disconnect callbacks, so a caller may see onSuccess
        // and later onFailed when the service drops; in pay, that later onFailed hides the dialog
        // and logs a START event.
        if (listener != null) {
            if (mBillingClient == null) {
                mIsConnected = false;
                listener.onFailed("mBillingClient is null");
                return;
            }
            if (mIsConnected) {
                LogUtil.i(TAG, "billing service has been connected");
                listener.onSuccess();
            } else {
                LogUtil.i(TAG, "billing service has not been connected, start connect");
                // The result arrives only through this callback, and mIsConnected is updated only
                // there.
                mBillingClient.startConnection(new AptoideBillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Any nonzero code counts as failure; the code is folded into the message
                        // for the caller's log.
                        if (billingResult.getResponseCode() != 0) {
                            mIsConnected = false;
                            listener.onFailed("Problem setting up in-app billing: " + billingResult.getResponseCode());
                            return;
                        }
                        LogUtil.i(TAG, "Setup successful.");
                        mIsConnected = true;
                        listener.onSuccess();
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        mIsConnected = false;
                        listener.onFailed("Billing service disconnected");
                    }
                });
            }
        }
    }

    /**
     * Needs the current activity before pay, so that the loading dialog and the toasts have a
     * host.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    public void onRelease() {
        this.mActivity = null;
    }

    /***
     * 查订单 并重发
     */
    public void checkOrder(Activity activity) {
        // Connects, then re-sends every in-app purchase the client reports; an empty result or any
        // failure is only logged.
        startConnect(new IConnectListener() {
            @Override
            public void onSuccess() {
                queryPurchase(new IQueryPurchaseListener() {
                    @Override
                    public void onSuccess(List<Purchase> purchases) {
                        // Pay type "3" marks purchases recovered here, while "1" marks those
                        // coming from a pay.
                        sendOrder("3", purchases);
                        LogUtil.i("check order successful, unconsumed order size = " + purchases.size());
                    }

                    @Override
                    public void onEmpty() {
                        LogUtil.i("check order empty");
                    }

                    @Override
                    public void onFailed(String msg) {
                        LogUtil.e("check order failed: " + msg);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.e("check order connect failed: " + msg);
            }
        });
    }

    /**
     * Three-way outcome of a purchase query: a non-empty list, nothing found, or a nonzero
     * response code. Each query calls exactly one of these, and only when the listener is
     * non-null.
     */
    private interface IQueryPurchaseListener {
        void onSuccess(List<Purchase> purchases);

        void onEmpty();

        void onFailed(String msg);
    }

    /**
     * Does not connect itself and is only reached from pay's connected path. Queries all in-app
     * purchases and keeps the first one whose first product id equals productId, wrapped in a
     * one-element list. Example: with purchases for ["a"] and ["c","b"], productId "b" gives
     * onEmpty, because only index 0 of each product list is compared.
     */
    private void queryPurchaseByProductId(String productId, IQueryPurchaseListener listener) {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == 0) {
                    if (listener != null) {
                        // An empty list returns before the loop; the fall-through after the loop
                        // gives the same onEmpty when nothing matches.
                        if (list.isEmpty()) {
                            listener.onEmpty();
                            LogUtil.i("queryPurchaseByProductId: " + productId + " empty");
                            return;
                        }
                        for (Purchase data : list) {
                            // Purchases with no product ids are skipped rather than indexed.
                            if (!data.getProducts().isEmpty() && data.getProducts().get(0).equals(productId)) {
                                List<Purchase> productIdPurchase = new ArrayList<>();
                                productIdPurchase.add(data);
                                listener.onSuccess(productIdPurchase);
                                LogUtil.i("queryPurchaseByProductId: " + productId + " successful");
                                return;
                            }
                        }
                        listener.onEmpty();
                        LogUtil.i("queryPurchaseByProductId: " + productId + " empty");
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed("queryPurchaseByProductId: " + productId + " error, code: " + billingResult.getResponseCode());
                    }
                }
            }
        });
    }

    /***
     * 查询Purchase
     * @param listener
     */
    private void queryPurchase(IQueryPurchaseListener listener) {
        // Returns the whole in-app purchase list unfiltered, so checkOrder handles every reported
        // purchase at once; like queryPurchaseByProductId, it relies on an earlier connect.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == 0) {
                    if (listener != null) {
                        if (list.isEmpty()) {
                            listener.onEmpty();
                            LogUtil.i("queryPurchase purchasesResult empty");
                            return;
                        }
                        listener.onSuccess(list);
                        LogUtil.i("queryPurchase purchasesResult successful");
                    }
                } else {
                    // The error is logged even when there is no listener to report it to.
                    if (listener != null)
                        listener.onFailed("purchasesResult error, code: " + billingResult.getResponseCode());
                    LogUtil.i("queryPurchase purchasesResult error, code: " + billingResult.getResponseCode());
                }
            }
        });
    }

    /***
     * 唤起支付
     * @param activity
     * @param product
     */
    public void pay(Activity activity, final CatappultProduct product) {
        // Both null checks run before showLoading, so an early return leaves no dialog up; each is
        // recorded as a START event.
        if (activity == null) {
            LogUtil.e(TAG, "activity is null");
            EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_START, "activity is null");
            return;
        }
        if (product == null) {
            LogUtil.e(TAG, "product is null");
            EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_START, "product is null");
            return;
        }
        // The dialog stays up until a failure branch, the unconsumed-purchase branch or
        // onPurchasesUpdated calls hideLoading.
        showLoading();
        startConnect(new IConnectListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "Launching purchase flow.");
                EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_START, "launch purchase: " + product.toString());

                checkProductAndLaunchBilling(activity, product);
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                LogUtil.e(TAG, "Billing service connect fail: " + msg);
                EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_START, "Billing service connect fail: " + msg);
            }
        });
    }

    /**
     * Guards against buying an item that still has an unconsumed purchase. If one exists, the host
     * gets -1001 and the existing purchase is re-sent as pay_type "1" instead of opening a new
     * flow; only onEmpty goes on to launchBilling, with the dialog still shown.
     */
    private void checkProductAndLaunchBilling(Activity activity, CatappultProduct product) {
        /*
         * 判断是否有这个Product的未消耗订单
         */
        queryPurchaseByProductId(product.getProductId(), new IQueryPurchaseListener() {
            @Override
            public void onSuccess(List<Purchase> purchases) {
                hideLoading();
                EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_LAUNCH, "exist unconsumed product: " + product.getProductId());
                if (mPayListener != null)
                    mPayListener.onCallback(-1001, "unconsume product", new SsjjFNParams());
                sendOrder("1", purchases);
            }

            @Override
            public void onEmpty() {
                launchBilling(activity, product);
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                LogUtil.e(TAG, "Query purchase fail: " + msg);
                EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_LAUNCH, "Query purchase fail: " + msg);
            }
        });
    }

    /***
     * 通过 AptoideBillingClient 查询　ProductDetails 并唤起支付
     * @param activity
     * @param product
     */
    private void launchBilling(Activity activity, final CatappultProduct product) {
        // The try covers only building the request and starting the query; exceptions thrown later
        // inside the callback are not caught here.
        try {
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.getProductId())
                    .setProductType("inapp");
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(Arrays.asList(
                            productBuilder.build()))
                    .build();
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult,
                                                     QueryProductDetailsResult queryProductDetailsResult) {
                    // Needs both a 0 code and at least one detail; the first detail is used
                    // because only one product was requested.
                    if (billingResult.getResponseCode() == 0
                            && !queryProductDetailsResult.getProductDetailsList().isEmpty()) {
                        // The developer payload built next joins product id, current millis,
                        // callback, token, server id and role id, with "_" after the id and
                        // "_SSJJ_" between the rest; p1, 123, cb, tk, s1 and r1 give
                        // "p1_123_SSJJ_cb_SSJJ_tk_SSJJ_s1_SSJJ_r1". sendOrder forwards each
                        // purchase's developer payload as callbackInfo.
                        ProductDetails productDetails = queryProductDetailsResult.getProductDetailsList().get(0);
                        // 透传数据
                        String passThrough = product.getProductId() + "_" + System.currentTimeMillis() + "_SSJJ_"
                                + product.getCallback() + "_SSJJ_" + product.getToken() + "_SSJJ_"
                                + product.getSeverId() + "_SSJJ_" + product.getRoleId();
                        BillingFlowParams.ProductDetailsParams productDetailsParams =
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build();
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(Arrays.asList(productDetailsParams))
                                .setDeveloperPayload(passThrough)
                                .setFreeTrial(false)
                                .build();
                        // Loading stays shown here; onPurchasesUpdated hides it when the flow
                        // ends.
                        mBillingClient.launchBillingFlow(activity, billingFlowParams);
                    } else {
                        // This failure is only logged, and the pay listener is not told.
                        hideLoading();
                        LogUtil.e(TAG, "Failed to query product details: " + billingResult.getResponseCode());
                    }
                }
            });
        } catch (Exception e) {
            hideLoading();
            LogUtil.e(TAG, "launchBilling error: " + e.getMessage());
        }
    }

    // ------------------- 消耗订单，下单 -----------------------
    private void sendOrder(String payType, List<Purchase> purchases) {
        // A null list is ignored. The first loop builds one log line from every non-null purchase
        // as "json, signature=sig" joined by "|", so two purchases give "j1, signature=s1|j2,
        // signature=s2"; the second loop then hands each purchase to the pay listener.
        if (purchases != null) {
            StringBuilder resultMsg = new StringBuilder();
            for (int j = 0; j < purchases.size(); j++) {
                if (purchases.get(j) != null) {
                    if (j == purchases.size() - 1) {
                        resultMsg.append(purchases.get(j).getOriginalJson()).append(", signature=").append(purchases.get(j).getSignature());
                    } else {
                        resultMsg.append(purchases.get(j).getOriginalJson()).append(", signature=").append(purchases.get(j).getSignature()).append("|");
                    }

                }
            }
            LogUtil.i("unconsumed product list size = " + purchases.size() + ", list: " + resultMsg);
            EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_CHECK_ORDER, "unconsumed product list size = " + purchases.size() + ", list: " + resultMsg);

            // Each purchase gets its own params and consume_listener. The host calls that listener
            // with 0 once its order succeeds, which consumes this purchase; any other code leaves
            // it unconsumed, so a later query can return it again.
            for (final Purchase purchaseData : purchases) {
                SsjjFNParams ssjjFNParams = new SsjjFNParams();
                ssjjFNParams.put("pay_type", payType);
                ssjjFNParams.put("callbackInfo", purchaseData.getDeveloperPayload());
                ssjjFNParams.put("purchase_token", purchaseData.getPurchaseToken());
                // A purchase with null or empty product ids is sent with an empty productId.
                String productId = purchaseData.getProducts() != null && !purchaseData.getProducts().isEmpty() ? purchaseData.getProducts().get(0) : "";
                ssjjFNParams.put("productId", productId);
                ssjjFNParams.putObj("consume_listener", new SsjjFNListener() {
                    @Override
                    public void onCallback(int resultCode, String desc, SsjjFNParams ssjjFNParams) {
                        if (resultCode == 0) {
                            LogUtil.i("下单成功，进行消费");
                            consume(purchaseData);
                        } else {
                            LogUtil.i("消费失败");
                        }
                    }
                });
                if (mPayListener != null)
                    mPayListener.onCallback(0, "repleinshOrder", ssjjFNParams);
            }
        }
    }

    /**
     * Consumes by purchase token; the result is only logged and recorded as a CONSUME event, with
     * no callback to the host.
     */
    private void consume(final Purchase purchaseData) {
        LogUtil.i("进行商品消耗");
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseData.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                LogUtil.i(TAG, "Consumption finished. Purchase: " + purchaseToken + ", result: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    LogUtil.i("商品确认消费成功");
                    EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_CONSUME, "consume product " + purchaseData.getOriginalJson() + " success");
                } else {
                    LogUtil.e("Error while consuming token: " + purchaseToken);
                    EventUtils.logPayEvent(FN_CUSTOM_LOG_KEY_PAY_CATAPPULT_PAY_CONSUME, "consume product " + purchaseData.getOriginalJson() + "error, code:" + billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Posts to the UI thread through mActivity; any dialog exception is printed and swallowed, so
     * it cannot stop the pay flow.
     */
    private void showLoading() {
        ThreadUtils.runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                try {
                    FNDialog.getInstance().showLoadingDialog(mActivity, "loading...", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same UI-thread post and exception handling as showLoading; several paths can call
     * it during one pay.
     */
    private void hideLoading() {
        ThreadUtils.runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                try {
                    FNDialog.getInstance().hideLoadingDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryProductDetails(String sku) {
        startConnect(new IConnectListener() {
            @Override
            public void onSuccess() {
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType("inapp");
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(Arrays.asList(
                                productBuilder.build()))
                        .build();
                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                            BillingResult billingResult,
                            QueryProductDetailsResult queryProductDetailsResult) {
                        LogUtil.i(TAG, "Received product details " + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == 0 && queryProductDetailsResult != null) {
                            for (ProductDetails productDetail : queryProductDetailsResult.getProductDetailsList()) {
                                LogUtil.i(TAG, "product details: " + productDetail);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }
}
