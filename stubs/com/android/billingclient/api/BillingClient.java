/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which is not served here.
 * Only the members that Planes, Panual, SubcripcionC, SubcripcionT and SubsharedT call.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no Play Store here, so this client answers as for an account that bought nothing:
 * the connection succeeds, the purchase queries return the purchases the account owns (none,
 * unless a test gave some through {@link #setOwnedPurchasesForTest}), the product queries return
 * details for the ids asked, and a billing flow never buys anything: it ends as cancelled, or as
 * already owned when the account owns that product. Acknowledging marks an owned purchase.
 * Results reach the listeners later on the main thread, as the store's answers would.
 */
public final class BillingClient {
    private static final int SIN_COMPRA = 8;
    private static final Map<String, List<Purchase>> poseidas = new HashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler principal = new Handler(Looper.getMainLooper());
    private boolean conectado;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: from now on the account owns these purchases of the given product type
     * (none empties it). Nothing in the app calls this. Tests that call it empty it afterwards.
     */
    public static synchronized void setOwnedPurchasesForTest(String productType, Purchase... purchases) {
        List<Purchase> lista = new ArrayList<>();
        for (Purchase p : purchases) {
            lista.add(p);
        }
        poseidas.put(productType, lista);
    }

    private static synchronized List<Purchase> poseidas(String productType) {
        List<Purchase> lista = poseidas.get(productType);
        return lista == null ? new ArrayList<>() : new ArrayList<>(lista);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        entregar(() -> {
            conectado = true;
            stateListener.onBillingSetupFinished(ok());
        });
    }

    public boolean isReady() {
        return conectado;
    }

    public void endConnection() {
        conectado = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> lista = poseidas(params.productType);
        entregar(() -> responseListener.onQueryPurchasesResponse(ok(), lista));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        List<ProductDetails> detalles = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            detalles.add(new ProductDetails(p.productId, p.productType));
        }
        entregar(() -> responseListener.onProductDetailsResponse(ok(), detalles));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult resultado = new BillingResult(BillingResponseCode.USER_CANCELED,
                "Google Play no está disponible aquí: no se hizo ninguna compra");
        for (BillingFlowParams.ProductDetailsParams pd : params.productDetailsParamsList) {
            if (poseeProducto(pd.productDetails.productId)) {
                resultado = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED,
                        "El producto " + pd.productDetails.productId + " ya es de esta cuenta");
            }
        }
        BillingResult fin = resultado;
        entregar(() -> listener.onPurchasesUpdated(fin, null));
        return resultado;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        entregar(() -> {
            BillingResult resultado = new BillingResult(SIN_COMPRA,
                    "La cuenta no tiene la compra " + params.purchaseToken);
            for (List<Purchase> lista : todasPoseidas()) {
                for (Purchase p : lista) {
                    if (p.getPurchaseToken().equals(params.purchaseToken)) {
                        p.acknowledge();
                        resultado = ok();
                    }
                }
            }
            responseListener.onAcknowledgePurchaseResponse(resultado);
        });
    }

    private static synchronized List<List<Purchase>> todasPoseidas() {
        return new ArrayList<>(poseidas.values());
    }

    private static boolean poseeProducto(String productId) {
        for (List<Purchase> lista : todasPoseidas()) {
            for (Purchase p : lista) {
                if (p.getProducts().contains(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void entregar(Runnable respuesta) {
        principal.post(respuesta);
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
