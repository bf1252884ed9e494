/*
 * Handler that, on any message, checks the last Amazon purchase response: if the activity is still
 * alive and the response succeeded for App.pendingSku, it calls
 * App.pendingPurchaseCallback.isAllowed and clears pendingSku so the same response cannot fire
 * twice.
 */
package me.pou.appa;

import android.os.Handler;
import android.os.Message;

import com.amazon.inapp.purchasing.PurchaseResponse;

import java.lang.ref.WeakReference;

import me.pou.appa.billing.amazon.AmazonPurchaseObserver;

class PurchaseHandler extends Handler {
    /**
     * Weak reference so a queued message does not keep the activity alive.
     */
    private final WeakReference appRef;

    PurchaseHandler(App activity) {
        this.appRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        App app = (App) this.appRef.get();
        if (app != null) {
            PurchaseResponse lastResponse = AmazonPurchaseObserver.lastResponse;
            if (lastResponse != null && lastResponse.getReceipt() != null && lastResponse.getReceipt().getSku().equals(App.pendingSku) && lastResponse.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
                App.pendingPurchaseCallback.isAllowed();
                App.pendingSku = "";
            }
        }
    }
}
