/*
 * Bridges the game's login, payment, exit, forum and role-report requests to the vivo union SDK
 * and relays login results back to MyRemoteService. initSDK(Context) must run first: it starts the
 * SDK and registers an order-result handler that queries each finished order and confirms it on
 * status 0. loginSDK stores the calling activity and intent in static fields that the account
 * callback later reuses to start the service. paySDK and queryOrderResult build vivo signatures
 * with VivoSignUtils from appId, cpId and appKey, and paySDK also reads role data from
 * SkipActivity.userInfo.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;

import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoSDK220 {
    static String appId = "YOUR_VIVO_APP_ID";
    private static String appKey = "YOUR_VIVO_APP_KEY";
    static String cpId = "YOUR_VIVO_CP_ID";
    private static boolean isOut = true;
    protected static long lastClickTime;
    /**
     * mAct and mIntent stay null until loginSDK runs, and the account callback dereferences both,
     * so login results can only be relayed after loginSDK.
     */
    private static Activity mAct = null;
    private static Intent mIntent = null;
    /**
     * Set on each successful login and sent with every later payment as the external uid; it is
     * empty if paySDK runs before any login.
     */
    private static String vivo_openId = "";
    /**
     * Each handler takes a copy of the stored intent's extras, edits it, writes it back with
     * putExtras and restarts the service with the same intent. Keys set by an earlier callback
     * therefore carry over into later ones.
     */
    private static VivoAccountCallback accountCallBack = new VivoAccountCallback() {
    	@Override
    	public void onVivoAccountLogout(int i) {
			// Logout is reported as a "login" flag with zeroed session and account ids and status
			// "2", which tells it apart from a cancel (status "1").
			MLog.a("VivoSDK220", "onVivoAccountLogout-----" + i);
			Bundle b = VivoSDK220.mIntent.getExtras();
			b.putString("flag", "login");
			b.putString("sessionid", "0");
			b.putString("accountid", "0");
			b.putString("status", "2");
			b.putString("custominfo", VivoSDK220.mIntent.getExtras().getString("callBackData"));
			VivoSDK220.mIntent.putExtras(b);
			VivoSDK220.mAct.startService(VivoSDK220.mIntent);
		}

		@Override
		public void onVivoAccountLogin(String authtoken, String openId, String sessionId) {
			MLog.a("VivoSDK220", "-----onVivoAccountLogin-----");
			VivoSDK220.vivo_openId = openId;
			Bundle b = VivoSDK220.mIntent.getExtras();
			b.putString("flag", "gamelogin");
			b.putString("username", openId);
			b.putString("sessionid", sessionId);
			// callBackData is copied back unchanged so the service can hand the game's own data
			// back with the login result.
			b.putString("callBackData", VivoSDK220.mIntent.getExtras().getString("callBackData"));
			SharedPreferences userInfo = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			// The validation address is the stored accountserver value with the query suffix
			// appended; if nothing was stored, only the suffix is sent.
			b.putString("server", userInfo.getString("accountserver", "") + "gameparam=othersdkloginvalid");
			VivoSDK220.mIntent.putExtras(b);
			VivoSDK220.mAct.startService(VivoSDK220.mIntent);
		}

		@Override
		public void onVivoAccountLoginCancel() {
			MLog.a("VivoSDK220", "-----onVivoAccountLoginCancel-----");
			Bundle b = VivoSDK220.mIntent.getExtras();
			b.putString("flag", "login");
			b.putString("sessionid", "0");
			b.putString("accountid", "0");
			b.putString("status", "1");
			b.putString("custominfo", VivoSDK220.mIntent.getExtras().getString("callBackData"));
			VivoSDK220.mIntent.putExtras(b);
			VivoSDK220.mAct.startService(VivoSDK220.mIntent);
		}
    };

    public static void initSDK(Context context) {
        VivoUnionSDK.initSdk(context, appId, false);
        MLog.a("VivoSDK220", "initSDK");
        VivoUnionSDK.registerOrderResultEventHandler(new OrderResultEventHandler() {

        	@Override
        	public void process(OrderResultInfo orderInfo) {
                // The handler does not trust the pushed result; it asks the server about the order
                // again, using the order's own number, transaction number and price.
                VivoSDK220.queryOrderResult(orderInfo.getCpOrderNumber(), orderInfo.getTransNo(), orderInfo.getProductPrice(), new QueryOrderCallback() {
                	
                	@Override
                	public void onResult(int statusCode, OrderResultInfo data) {
	                	MLog.a("VivoSDK220", "queryOrderResult-----" + statusCode);
	                	switch (statusCode) {
	                        // Only status 0 confirms the order to the SDK. Any other status is
	                        // logged and the order is left unconfirmed.
	                        case 0:
	                        	VivoUnionSDK.sendCompleteOrderNotification(data);
	                            break;
	                    }
		            }
                });
        	}
    	});
    }

    /**
     * Does no SDK work here and reports success to the listener at once; the real setup happens in
     * initSDK(Context).
     */
    public static void initSDK(Activity act, boolean islandscape, CallBackListener mLisener) {
        mLisener.callback(0, true);
    }

    public static void loginSDK(final Activity act, Intent receivedIntent) {
        MLog.a("VivoSDK220", "-----loginSDK-----");
        mAct = act;
        mIntent = receivedIntent;
        // Pointing the intent at MyRemoteService lets the account callback pass it straight to
        // startService.
        mIntent.setClass(act, MyRemoteService.class);
        VivoUnionSDK.registerAccountCallback(act, accountCallBack);
        act.runOnUiThread(new Runnable() {
            public void run() {
                VivoUnionSDK.login(act);
            }
        });
    }

    /**
     * The keys and values mirror what paySDK puts into the VivoPayInfo builder, with extInfo set
     * to the order id and the product name used as the description too, so the signature covers
     * the same fields that are sent.
     */
    private static String getSignature(String orderId, String notifyUrl, String orderAmount, String productName, String balance, String vipLevel, String roleLevel, String party, String roleId, String roleName, String serverName) {
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("appId", appId);
        signMap.put("cpOrderNumber", orderId);
        signMap.put("extInfo", orderId);
        signMap.put("notifyUrl", notifyUrl);
        signMap.put("orderAmount", orderAmount);
        signMap.put("productDesc", productName);
        signMap.put("productName", productName);
        signMap.put("balance", balance);
        signMap.put("vip", vipLevel);
        signMap.put("level", roleLevel);
        signMap.put("party", party);
        signMap.put("roleId", roleId);
        signMap.put("roleName", roleName);
        signMap.put("serverName", serverName);
        return VivoSignUtils.getVivoSign(signMap, appKey);
    }

    public static void paySDK(final Activity act, Intent intent, final String orderId, String notifyUrl, String extInfo, String userName, String userId) {
        final Bundle b = intent.getExtras();
        final String productName = b.getString("desc");
        // amount is sent to the SDK in cents
        long amount = 0;
		try {
			// Example: an "account" of "6" becomes 600; a missing or non-numeric value leaves the
			// amount at 0 and the payment still proceeds.
			amount = Integer.parseInt(b.getString("account")) * 100;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
        String roleId = "";
        String serverName = "";
        String roleName = "";
        String vipLevel = "";
        String balance = "";
        String party = "";
        String roleLevel = "";

		// If userInfo cannot be parsed, or a key is missing, the fields read before the failure
		// keep their values and the rest stay empty strings.
		try {
			JSONObject jobj = new JSONObject(SkipActivity.userInfo);
			roleId = jobj.getString("playerId");
			serverName = jobj.getString("serverName");
			roleName = jobj.getString("playerName");
			roleLevel = jobj.getString("playerLevel");
			vipLevel = jobj.getString("vipLevel");
			balance = jobj.getString("ingot");
			party = jobj.getString("factionName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // The amount string and role fields passed to getSignature are the same values given to
        // the builder, so both sides of the signed request match.
        VivoUnionSDK.payV2(act, new VivoPayInfo.Builder().setAppId(appId).setCpOrderNo(orderId).setExtInfo(orderId).setNotifyUrl(notifyUrl).setOrderAmount(amount + "").setProductDesc(productName).setProductName(productName).setBalance(balance).setVipLevel(vipLevel).setRoleLevel(roleLevel).setParty(party).setRoleId(roleId).setRoleName(roleName).setServerName(serverName).setVivoSignature(getSignature(orderId, notifyUrl, amount + "", productName, balance, vipLevel, roleLevel, party, roleId, roleName, serverName)).setExtUid(vivo_openId).build(), new PayResultCallback(intent, act, b, orderId, amount));
    }

    static String getQueryOrderSignature(String orderId, String orderNumber, String orderAmount) {
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("appId", appId);
        signMap.put("cpId", cpId);
        signMap.put("cpOrderNumber", orderId);
        signMap.put("orderNumber", orderNumber);
        signMap.put("orderAmount", orderAmount);
        signMap.put("version", "1.0.0");
        return VivoSignUtils.getVivoSign(signMap, appKey);
    }

    /**
     * Builds the same signing map as getQueryOrderSignature and signs it inline; the order amount
     * is passed through as the caller gave it.
     */
    public static void queryOrderResult(String orderId, String orderNumber, String orderAmount, QueryOrderCallback queryOrderCallback) {
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("appId", appId);
        signMap.put("cpId", cpId);
        signMap.put("cpOrderNumber", orderId);
        signMap.put("orderNumber", orderNumber);
        signMap.put("orderAmount", orderAmount);
        signMap.put("version", "1.0.0");
        String signature = VivoSignUtils.getVivoSign(signMap, appKey);
        VivoQueryOrderInfo.Builder builder = new VivoQueryOrderInfo.Builder(signature);
        builder.appId(appId).cpId(cpId).cpOrderNumber(orderId).orderNumber(orderNumber).orderAmount(orderAmount);
        VivoUnionSDK.queryOrderResult(builder.build(), queryOrderCallback);
    }

    /**
     * Accepts a hit only if more than 1000 ms have passed since the last accepted one. Rejected
     * hits do not move the window: with a hit accepted at 5000, one at 5800 is refused and one at
     * 6001 is accepted.
     */
    protected static boolean isValidHits() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime <= 1000) {
            return false;
        }
        lastClickTime = nowTime;
        return true;
    }

    public static void callPerformFeatureBBS(final Activity act) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
            }
        });
    }

    public static void exit(final Activity act) {
        // isOut blocks a second exit dialog while one is open; it is reset only when the player
        // cancels, since a confirm ends the process.
        if (isOut) {
            isOut = false;
            VivoUnionSDK.exit(act, new VivoExitCallback() {

        		@Override
        		public void onExitConfirm() {
                    // The activity is finished first, then the process is killed, with System.exit
                    // as a further step.
                    act.finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
        		}

        		@Override
        		public void onExitCancel() {
                    VivoSDK220.isOut = true;
        		}
            });
        }
    }

    public static void submitData(String userInfo) {
        String roleId = "";
        String serverName = "";
        String roleName = "";
        String level = "";
        String zoneId = "";
        // sceneValue starts as null rather than empty, so it stays null when parsing fails or a
        // key before or at "sceneValue" is missing, and that case still reports.
        String sceneValue = null;
		try {
			JSONObject jobj = new JSONObject(userInfo);
			roleId = jobj.getString("playerId");
			zoneId = jobj.getString("serverId");
			serverName = jobj.getString("serverName");
			roleName = jobj.getString("playerName");
			level = jobj.getString("playerLevel");
			sceneValue = jobj.getString("sceneValue");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // role info is reported only for scene "0" or when no scene is given
        boolean report = false;
        // Scene "0" or a missing scene reports; "1", "2" and any other value, such as "3", do not.
        if ("0".equals(sceneValue)) {
            report = true;
        } else if ("1".equals(sceneValue)) {
            report = false;
        } else if ("2".equals(sceneValue)) {
            report = false;
        } else if (sceneValue == null) {
            report = true;
        }
        if (report) {
        	VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, level, roleName, zoneId, serverName));
		}
    }
}
