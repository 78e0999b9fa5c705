/*
 * Handles vivo's answer for one order. A failed payment is reported at once. A successful payment
 * is first confirmed by querying the order with vivo's transaction number and the amount, then
 * marked complete with vivo, and only then reported. Every outcome goes back to the game by
 * starting MyRemoteService with the original intent and bundle, to which the pay fields are added.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import fly.fish.aidl.MyRemoteService;
import fly.fish.tools.MLog;

public class PayResultCallback implements VivoPayCallback {
    private final Intent intent;
    private final Activity act;
    private final Bundle b;
    private final String orderId;
    /**
     * Amount in the unit the order was placed in; it goes out as text both in the query and in the
     * report, for example 600 becomes "600".
     */
    private final long amount;

    public PayResultCallback(Intent intent, Activity act, Bundle b, String orderId, long amount) {
        this.intent = intent;
        this.act = act;
        this.b = b;
        this.orderId = orderId;
        this.amount = amount;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo info) {
        MLog.a("VivoSDK220", "onVivoPayResult-----" + code);
        // Any code other than 0 counts as failure and is reported as "1" without querying vivo.
        if (code != 0) {
            report("1");
            return;
        }
        // The query checks that the transaction really belongs to this order number and amount
        // before anything is granted.
        VivoSDK220.queryOrderResult(orderId, info.getTransNo(), amount + "", new QueryOrderCallback() {
            @Override
            public void onResult(int statusCode, OrderResultInfo data) {
                MLog.a("VivoSDK220", "queryOrderResult-----" + statusCode);
                if (statusCode == 0) {
                    // Completion is sent only for a confirmed order, so vivo does not treat a
                    // failed query as a settled order.
                    VivoUnionSDK.sendCompleteOrderNotification(data);
                }
                report(statusCode == 0 ? "0" : "1");
            }
        });
    }

    /**
     * Writes into the shared bundle in place, so these keys overwrite any earlier values of the
     * same name, and the caller's callBackData is copied out as custominfo.
     */
    private void report(String status) {
        b.putString("flag", "pay");
        b.putString("status", status);
        b.putString("custominfo", b.getString("callBackData"));
        b.putString("orderid", orderId);
        b.putString("amount", amount + "");
        // The extras must be merged before the intent is started, or the service would relay only
        // the caller's original extras.
        intent.putExtras(b);
        intent.setClass(act, MyRemoteService.class);
        act.startService(intent);
    }
}
