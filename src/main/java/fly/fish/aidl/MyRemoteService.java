/*
 * Relays the extras it was started with as a broadcast whose action and target package are both
 * this app's package name, so only receivers in this app get the SDK result.
 */
package fly.fish.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fly.fish.tools.MLog;

public class MyRemoteService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so results arrive only through started-service calls.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MLog.a("MyRemoteService", "result-----" + intent.getExtras());
        Intent result = new Intent(getPackageName());
        result.setPackage(getPackageName());
        result.putExtras(intent);
        sendBroadcast(result);
        return START_NOT_STICKY;
    }
}
