/*
 * Robolectric tests that drive each SDK job through SkipActivity against the stubbed VivoUnionSDK.
 * Results are read either from the broadcast that MyRemoteService sends, by running the service
 * started last, or from the stub's log lines under the tag VivoUnionSDK. The stub's paid flag is
 * static and is switched by reflection, and results are taken from a queue, so each result() call
 * uses up one started service.
 */
package fly.fish.othersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.vivo.unionsdk.open.*;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VivoSDK220Test {
    /**
     * Role JSON for submit and pay: playerId, serverId and serverName become roleId, zoneId and
     * zoneName, ingot becomes balance, and factionName becomes party; sceneValue "0" is one of the
     * cases that get reported.
     */
    private static final String ROLE = "{\"playerId\":\"r1\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"playerName\":\"Hero\","
            + "\"playerLevel\":\"10\",\"vipLevel\":\"2\",\"ingot\":\"50\",\"factionName\":\"Guild\",\"sceneValue\":\"0\"}";

    /**
     * The paid flag is static, so it is reset before each test so that paid tests cannot leak into
     * unpaid ones.
     */
    @Before
    public void unpaid() throws Exception {
        setPaid(false);
    }

    // the jobs

    @Test
    public void appStartInitialisesVivo() {
        // Passes only if the app was created as MyApplication, whose onCreate sets the context and
        // reaches the stub's initSdk log.
        assertTrue(MyApplication.context instanceof MyApplication);
        assertTrue(vivoLog().contains("initSdk appId=YOUR_VIVO_APP_ID"));
    }

    @Test
    public void initReportsSuccess() {
        launch("init");
        Bundle r = result();
        assertEquals("init", r.getString("flag"));
        assertEquals("0", r.getString("status"));
    }

    @Test
    public void loginWithAccountReportsGameLogin() {
        // The stored account server is a prefix: the login adds "gameparam=othersdkloginvalid" to
        // it, which gives the server asserted below.
        MyApplication.context.getSharedPreferences("user_info", 0).edit().putString("accountserver", "http://localhost/acc?").commit();
        login("player1", DialogInterface.BUTTON_POSITIVE);
        Bundle r = result();
        assertEquals("gamelogin", r.getString("flag"));
        assertEquals("player1", r.getString("username"));
        // The stub gives a fresh random session id on each login, so only "not empty" can be
        // checked.
        assertFalse(r.getString("sessionid").isEmpty());
        assertEquals("cb", r.getString("callBackData"));
        assertEquals("http://localhost/acc?gameparam=othersdkloginvalid", r.getString("server"));
    }

    @Test
    public void loginCancelReportsStatus1() {
        // Cancel calls onVivoAccountLoginCancel, which ends login with status "1" and zero ids.
        login("player1", DialogInterface.BUTTON_NEGATIVE);
        assertLoginEnded(result(), "1");
    }

    @Test
    public void payUnpaidReportsFailure() {
        // Still unpaid from the setup, so the stub answers -1 and no order query or completion
        // follows.
        pay();
        Bundle r = result();
        assertEquals("pay", r.getString("flag"));
        assertEquals("1", r.getString("status"));
        assertEquals("cb", r.getString("custominfo"));
        assertEquals("o1", r.getString("orderid"));
        // Searching the whole list text finds "complete" in any line.
        assertFalse(vivoLog().toString().contains("complete"));
    }

    @Test
    public void submitReportsRole() {
        launch("submit", "userinfo", ROLE);
        assertTrue(vivoLog().contains("reportRoleInfo roleId=r1, roleLevel=10, roleName=Hero, zoneId=s1, zoneName=S1"));
    }

    @Test
    public void bbsOpensForum() {
        launch("bbs");
        assertTrue(vivoLog().contains("jumpTo FORUM"));
    }

    @Test
    public void exitCancelAllowsExitAgain() {
        // A second exit while the first dialog is open must not show a new dialog; after Cancel, a
        // new exit has to show a fresh one.
        launch("exit");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        launch("exit");
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        click(first, DialogInterface.BUTTON_NEGATIVE);
        launch("exit");
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        // The last dialog is also cancelled, so no exit stays pending.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
    }

    // the rules the jobs rest on

    @Test
    public void signatureSkipsEmptyAndSignFieldsAndSortsKeys() {
        // Sorted, "Signature" comes first and is dropped with signMethod, empty and none, so only
        // "appId=1001&cpOrderNumber=o1&orderAmount=600&" plus md5("key") is hashed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderAmount", "600");
        params.put("cpOrderNumber", "o1");
        params.put("appId", "1001");
        params.put("empty", "");
        params.put("none", null);
        params.put("Signature", "x");
        params.put("signMethod", "MD5");
        assertEquals("69bd93969c189ee11ff48a726095a816", VivoSignUtils.getVivoSign(params, "key"));
    }

    @Test
    public void payInfoHasCentsRoleAndSignature() {
        // The submit comes first so the role fields exist when the pay info is built.
        launch("submit", "userinfo", ROLE);
        pay();
        // The payV2 line is the last stub log, because an unpaid answer logs nothing more under
        // that tag.
        String info = vivoLog().get(vivoLog().size() - 1);
        // Account "6" appears as orderAmount=600, desc as productName, and the pinned
        // vivoSignature fixes the exact signed input.
        for (String field : new String[] {"cpOrderNo=o1,", "orderAmount=600,", "productName=Gems,", "balance=50,", "vipLevel=2,",
                "roleLevel=10,", "party=Guild,", "roleId=r1,", "roleName=Hero,", "serverName=S1,", "vivoSignature=66d5339c19e14b55702fe459b0f7d335,"}) {
            assertTrue(field + " in " + info, info.contains(field));
        }
    }

    @Test
    public void roleIsReportedOnlyForScene0OrNoScene() {
        // Scenes 1 and 2 must not be reported; dropping sceneValue entirely must be reported.
        launch("submit", "userinfo", ROLE.replace("\"sceneValue\":\"0\"", "\"sceneValue\":\"1\""));
        launch("submit", "userinfo", ROLE.replace("\"sceneValue\":\"0\"", "\"sceneValue\":\"2\""));
        assertFalse(vivoLog().toString().contains("reportRoleInfo"));
        launch("submit", "userinfo", ROLE.replace(",\"sceneValue\":\"0\"", ""));
        assertTrue(vivoLog().toString().contains("reportRoleInfo"));
    }

    @Test
    public void logoutReportsStatus2() throws Exception {
        // The login launch leaves the account callback in VivoSDK220's static field, which is read
        // here by reflection to simulate a logout.
        launch("login", "callBackData", "cb");
        Field callback = VivoSDK220.class.getDeclaredField("accountCallBack");
        callback.setAccessible(true);
        ((VivoAccountCallback) callback.get(null)).onVivoAccountLogout(1);
        // Logout ends login with status "2" and the same zero ids as a cancel.
        assertLoginEnded(result(), "2");
    }

    @Test
    public void paidOrderIsQueriedCompletedAndReported() throws Exception {
        // Paid: the stub stores the order and answers 0, the query matches transaction, order o1
        // and amount "600", and so the order is completed and reported as "0".
        setPaid(true);
        pay();
        Bundle r = result();
        assertEquals("pay", r.getString("flag"));
        assertEquals("0", r.getString("status"));
        assertEquals("600", r.getString("amount"));
        assertTrue(vivoLog().toString().contains("complete "));
    }

    @Test
    public void missedOrderIsCompletedAtNextLogin() throws Exception {
        setPaid(true);
        // Calls payV2 directly with an empty callback, so no query or completion runs; the bbs
        // launch is used only to get an activity.
        VivoUnionSDK.payV2(launch("bbs"), new VivoPayInfo.Builder().setCpOrderNo("o9").setOrderAmount("600").build(), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
            }
        });
        assertFalse(vivoLog().toString().contains("complete "));
        // On a confirmed login the stub replays every paid order not yet completed to the
        // registered order handler, which completes o9.
        login("player1", DialogInterface.BUTTON_POSITIVE);
        assertTrue(vivoLog().toString().contains("complete "));
    }

    /**
     * Extras are name and value pairs, so an odd count throws; setup() runs the activity through
     * create, start and resume, so onCreate dispatches the job.
     */
    private static SkipActivity launch(String flag, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkipActivity.class).putExtra("flag", flag);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(SkipActivity.class, intent).setup().get();
    }

    private static void pay() {
        // Account "6" is the price that appears as 600 downstream; extinfo, username and userid
        // are left unset.
        launch("pay", "desc", "Gems", "account", "6", "callBackData", "cb", "orderid", "o1", "notifyurl", "http://localhost/notify");
    }

    private static void login(String account, int button) {
        launch("login", "callBackData", "cb");
        // The account field is the dialog's own view, so the typed name reaches the stub's login
        // answer.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        click(dialog, button);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work that the click posts, such as the callbacks and the
        // dismiss, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLoginEnded(Bundle r, String status) {
        assertEquals("login", r.getString("flag"));
        assertEquals(status, r.getString("status"));
        assertEquals("0", r.getString("sessionid"));
        assertEquals("0", r.getString("accountid"));
        assertEquals("cb", r.getString("custominfo"));
    }

    // what the app started MyRemoteService with, run through it: the broadcast to the game
    private static Bundle result() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // Null if no service was started, which makes the test fail here.
        Intent started = shadow.getNextStartedService();
        assertEquals(MyRemoteService.class.getName(), started.getComponent().getClassName());
        // Running onStartCommand is what turns the started intent into the broadcast read below.
        Robolectric.buildService(MyRemoteService.class, started).create().startCommand(0, 1);
        List<Intent> sent = shadow.getBroadcastIntents();
        // The last broadcast is taken, which is the one the service sent just now.
        Intent out = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName(), out.getAction());
        assertEquals(app.getPackageName(), out.getPackage());
        return out.getExtras();
    }

    private static List<String> vivoLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VivoUnionSDK")) {
            messages.add(item.msg);
        }
        return messages;
    }

    // test code alone switches the vivo stand-in to paid
    private static void setPaid(boolean paid) throws Exception {
        // Reflection is needed because paid is private and static and has no setter.
        Field field = VivoUnionSDK.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }
}
