// Stand-in of vivo's union SDK, written for this project.
// Sign-in is a dialog asking for the account; pay answers unpaid unless test code sets paid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final int FAILED = -1;
    private static boolean paid = false;
    private static final Map<String, OrderResultInfo> paidOrders = new LinkedHashMap<String, OrderResultInfo>();
    private static final Set<String> completed = new HashSet<String>();
    private static OrderResultEventHandler orderHandler;
    private static VivoAccountCallback accountCallback;

    /**
     * This stub only logs the app id and ignores the context and debug flag, while vivo's SDK
     * really initialises itself here.
     */
    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk appId=" + appId);
    }

    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        orderHandler = handler;
    }

    public static void registerAccountCallback(Activity act, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity act) {
        final EditText account = new EditText(act);
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    accountCallback.onVivoAccountLoginCancel();
                    return;
                }
                accountCallback.onVivoAccountLogin(UUID.randomUUID().toString(), account.getText().toString(), UUID.randomUUID().toString());
                for (OrderResultInfo info : paidOrders.values()) {
                    if (!completed.contains(info.getTransNo()) && orderHandler != null) {
                        orderHandler.process(info);
                    }
                }
            }
        };
        new AlertDialog.Builder(act).setTitle("vivo account").setView(account).setCancelable(false)
                .setPositiveButton("OK", answer).setNegativeButton("Cancel", answer).show();
    }

    /**
     * Answers at once on the calling thread with a random transaction number, while vivo's SDK
     * opens its own payment page and reports later.
     */
    public static void payV2(Activity act, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "payV2 " + payInfo);
        OrderResultInfo info = new OrderResultInfo(payInfo.fields.get("cpOrderNo"), UUID.randomUUID().toString(), payInfo.fields.get("orderAmount"));
        if (!paid) {
            callback.onVivoPayResult(FAILED, info);
            return;
        }
        paidOrders.put(info.getTransNo(), info);
        callback.onVivoPayResult(0, info);
    }

    public static void queryOrderResult(VivoQueryOrderInfo query, QueryOrderCallback callback) {
        OrderResultInfo info = paidOrders.get(query.orderNumber);
        if (info != null && info.getCpOrderNumber().equals(query.cpOrderNumber) && info.getProductPrice().equals(query.orderAmount)) {
            callback.onResult(0, info);
        } else {
            callback.onResult(FAILED, null);
        }
    }

    public static void sendCompleteOrderNotification(OrderResultInfo info) {
        Log.i(TAG, "complete " + info.getTransNo());
        completed.add(info.getTransNo());
    }

    /**
     * Only logs here, while vivo's SDK opens the forum page.
     */
    public static void jumpTo(VivoConstants.JumpType type) {
        Log.i(TAG, "jumpTo " + type);
    }

    public static void exit(Activity act, final VivoExitCallback callback) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onExitConfirm();
                } else {
                    callback.onExitCancel();
                }
            }
        };
        new AlertDialog.Builder(act).setTitle("Exit the game?").setCancelable(false)
                .setPositiveButton("Exit", answer).setNegativeButton("Cancel", answer).show();
    }

    public static void reportRoleInfo(VivoRoleInfo role) {
        Log.i(TAG, "reportRoleInfo " + role);
    }
}
