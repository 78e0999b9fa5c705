/*
 * Keeps the application context in a static field at process start and initialises the vivo SDK
 * wrapper before any activity runs.
 */
package fly.fish.asdk;

import android.app.Application;
import android.content.Context;

import fly.fish.othersdk.VivoSDK220;

public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        VivoSDK220.initSDK(this);
    }
}
