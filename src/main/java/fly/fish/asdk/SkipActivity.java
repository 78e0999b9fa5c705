/*
 * Runs one SDK job per launch, chosen by the intent's "flag" extra, and hands it to VivoSDK220.
 * Results travel back by starting MyRemoteService with the launching intent, so the caller's own
 * extras return beside the result. A missing or unknown flag does nothing.
 */
package fly.fish.asdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.othersdk.VivoSDK220;

public class SkipActivity extends Activity {
    /**
     * Last role JSON sent with a submit launch; it is static, so it outlives this activity
     * instance, and it stays empty until the first submit.
     */
    public static String userInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        String flag = intent.getStringExtra("flag");
        if ("init".equals(flag)) {
            VivoSDK220.initSDK(this, intent.getBooleanExtra("islandscape", false), new CallBackListener() {
                @Override
                public void callback(int code, boolean isInit) {
                    // The launching intent is reused and only retargeted at the service, so extras
                    // such as callBackData go back unchanged beside the result.
                    intent.setClass(SkipActivity.this, MyRemoteService.class);
                    intent.putExtra("flag", "init");
                    // The code is sent as text, so success code 0 arrives as "0".
                    intent.putExtra("status", String.valueOf(code));
                    startService(intent);
                }
            });
        } else if ("login".equals(flag)) {
            VivoSDK220.loginSDK(this, intent);
        } else if ("pay".equals(flag)) {
            // Extras that the caller did not set reach paySDK as null.
            VivoSDK220.paySDK(this, intent, intent.getStringExtra("orderid"), intent.getStringExtra("notifyurl"),
                    intent.getStringExtra("extinfo"), intent.getStringExtra("username"), intent.getStringExtra("userid"));
        } else if ("submit".equals(flag)) {
            // Stored before submitData so that the role stays readable after this launch.
            userInfo = intent.getStringExtra("userinfo");
            VivoSDK220.submitData(userInfo);
        } else if ("bbs".equals(flag)) {
            VivoSDK220.callPerformFeatureBBS(this);
        } else if ("exit".equals(flag)) {
            VivoSDK220.exit(this);
        }
    }
}
