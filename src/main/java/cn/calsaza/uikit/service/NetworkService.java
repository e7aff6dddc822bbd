/*
 * Polls connectivity about once a second on the IntentService worker thread and broadcasts the
 * result over the default EventBus. start() sets the shared running flag and starts the service,
 * then onHandleIntent() loops, checking all networks whenever AppInfoUtils.isPrivacyShown reports
 * true and posting a connect or disconnect event on each such pass. stop() clears the flag, so the
 * loop ends after its current sleep and the service stops itself.
 */
package cn.calsaza.uikit.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.calsaza.uikit.common.event.EventOnConnectNetWork;
import cn.calsaza.uikit.common.event.EventOnDisconnectNetwork;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import app.util.AppInfoUtils;

/**
 * 每秒轮询一次网络状态，并通过 EventBus 发送连接/断开事件，直到调用 stop()。
 */
public class NetworkService extends IntentService {

    /**
     * Written by start() and stop() on the caller's thread and read by the worker loop; volatile
     * makes the cleared flag visible to the loop.
     */
    private static volatile boolean running = true;
    /**
     * Mirrors the last poll: true only after a pass found no connected network, and false before
     * any pass has run.
     */
    public static boolean disconnected = false;

    private ConnectivityManager connectivityManager;

    /**
     * The worker thread name is NetworkService followed by one digit from 0 to 9.
     */
    public NetworkService(){
        this("NetworkService" + new Random().nextInt(10));
    }

    public NetworkService(String name){
        super(name);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void updateNetworkState() {
        Network[] networks = connectivityManager.getAllNetworks();
        boolean connected = false;
        for (Network network : networks) {
            if (network != null) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                }
            }
        }
        if (connected) {
            disconnected = false;
            EventBus.getDefault().post(new EventOnConnectNetWork());
        } else {
            disconnected = true;
            EventBus.getDefault().post(new EventOnDisconnectNetwork());
        }
    }

    /**
     * Resets the flag first, so the loop runs again after an earlier stop().
     */
    public static void start(Context context){
        running = true;
        Intent intent = new Intent(context, NetworkService.class);
        context.startService(intent);
    }

    public static void stop(){
        running = false;
    }

    private void sleepSecond(){
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Fetched before the loop because updateNetworkState() uses it on every pass.
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        while(running){
            // Until this check passes, nothing is polled or posted, but the loop keeps sleeping
            // and checking again.
            if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
                updateNetworkState();
            }
            sleepSecond();
        }
        // Reached only once stop() has cleared running.
        stopSelf();
    }
}
