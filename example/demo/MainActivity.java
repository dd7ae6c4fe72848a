/*
 * Connects the game to the SDK. onCreate first installs an AdMediator on SdkManager and then calls
 * SdkManager.initSdk with four callbacks, all of which only log. Each lifecycle override calls
 * super and then the matching SdkManager ...All method, so every SDK event follows the activity's
 * own state change.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.velsavex.channel.AdEventCallback;
import com.velsavex.channel.AdMediator;
import com.velsavex.channel.AdSdkListener;
import com.velsavex.channel.InitCallback;
import com.velsavex.channel.SdkInitCallback;
import com.velsavex.jni.SdkManager;

/**
 * Example game (stands in for the game engine's activity): hands its callbacks to the SDK and
 * forwards its lifecycle. Configs.json's engineType "laya" names this class as the main activity.
 */
public class MainActivity extends Activity {
    private static final String TAG = "DemoGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is an empty FrameLayout, so the game draws nothing of its own on this
        // screen.
        setContentView(new FrameLayout(this));
        // The mediator goes in before initSdk, so it is already in place when initialisation
        // starts. Its onClick is the game-box tap hook, and it opens the more-games list.
        SdkManager.adMediator = new AdMediator() {
            @Override
            public void onClick() {
                Log.i(TAG, "game box tapped: opening more games");
                SdkManager.showNativeMoreGame();
            }
        };
        // initSdk takes this activity and the callbacks in a fixed order: video result, init
        // result, statistics channel, then ad events. Each one only writes to logcat under the
        // DemoGame tag.
        SdkManager.initSdk(this,
                new AdSdkListener() {
                    @Override
                    public void onVideoResult(boolean rewarded) {
                        Log.i(TAG, "video result: rewarded=" + rewarded);
                    }
                },
                new InitCallback() {
                    @Override
                    public void onInitResult(boolean success, String msg) {
                        Log.i(TAG, "init result: " + success + " " + msg);
                    }
                },
                new SdkInitCallback() {
                    @Override
                    public void onSdkInit(String channelName) {
                        Log.i(TAG, "statistics channel ready: " + channelName);
                    }
                },
                new AdEventCallback() {
                    @Override
                    public void sendEvent(String key, String value) {
                        Log.i(TAG, "ad event: " + key + " = " + value);
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.onStartAll();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.onRestartAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.onResumeAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.onPauseAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.onStopAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.onDestroyAll();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.onNewIntentAll(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes go to the SDK unchanged, so a channel that started an activity
        // for a result can match its own requestCode.
        SdkManager.onActivityResultAll(requestCode, resultCode, data);
    }
}
