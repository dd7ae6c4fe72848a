/*
 * Runs the launch sequence: it fetches a server config, gets privacy consent, starts the Xiaomi ad
 * SDK and game-center login, asks for phone-state and storage permissions, plays the configured
 * splash ads, and then opens the main activity. Control moves through callbacks rather than one
 * call chain: requestConfig leads to showPrivacyDialog, then agreePrivacy, which calls initMiSdk
 * and then loginXiaomi, both finishing in callbacks; the SDK callback leads to checkPermissions
 * and then requestSplashAd. Three flags, adDone, loginDone and permissionsChecked, are shared
 * between these paths, and a main-thread handler polls them every second with message 5000 until
 * all are true. When the launch intent carries a data extra, consent, login and permissions are
 * skipped and only the splash ads run.
 */
package com.velsavex.ad.xiaomi;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.common.AdLog;
import com.velsavex.common.MessageDialog;
import com.velsavex.common.DensityUtil;
import com.velsavex.jni.SdkManager;
import com.velsavex.jni.RealNameService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    // 页面已显示过，再次回到前台时直接跳转主页
    private boolean resumed = false;
    /**
     * Holds this activity itself, assigned first in onCreate, so that anonymous listeners and
     * runnables can reach it; it is null before onCreate runs.
     */
    private Activity activity = null;
    /**
     * Set only through markLoginDone, after a successful login, a skipped login, or a resumed
     * launch; one of the three conditions the 5000 loop waits on.
     */
    private boolean loginDone = false;
    /**
     * Set only through finishAdStage, which this class calls when the splash slots are exhausted,
     * the permission request is not fully granted, or agreePrivacy throws.
     */
    private boolean adDone = false;
    /**
     * Splash ad slots in config order, filled by initSplashSlots; showSplashAd indexes into this
     * list, and an index past its end ends the ad stage.
     */
    List<SplashSlot> splashSlots = new ArrayList<>();

    /**
     * Created by a field initializer while the activity is constructed on the main thread, so its
     * messages run on the main looper, the same thread as the dialogs and lifecycle callbacks.
     */
    private SplashHandler handler = new SplashHandler();
    AlertDialog ageDialog = null;
    /**
     * The launch intent's data extra; non-null means a return to the game or an unlock, and then
     * only the splash ads are shown.
     */
    private String launchData = null;
    /**
     * Replaced in onCreate by the requested orientation; landscape fixes dialogs at 350dp tall
     * and, after SDK init, routes through the 1000 poll instead of checking permissions at once.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    // 是否已同意隐私协议
    private boolean privacyAgreed = true;
    /**
     * Third gate of the 5000 loop, set once permissions are granted, already held, over the
     * request limit, refused, or not needed below API 23.
     */
    private boolean permissionsChecked = false;
    /**
     * Kept so the agree button and showExitDialog can dismiss the privacy dialog that is currently
     * showing.
     */
    private AlertDialog privacyDialog = null;
    private AlertDialog exitDialog = null;

    /**
     * Server config parsed in requestConfig's success callback; it stays null when the fetch fails
     * or the data is not valid JSON, and each reader checks for null and falls back to defaults.
     */
    JSONObject config;
    /**
     * Counts failed logins across retries and is never reset, so once it passes 5 every later
     * failure asks the user.
     */
    int loginErrorCount = 0;
    /**
     * Reassigned by each preference helper to whichever file it opens, so its value depends on the
     * last helper called.
     */
    SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor = null;

    /**
     * Runs the polling steps: message 1000 waits for the Xiaomi splash end flag, and message 5000
     * waits for all three launch gates.
     */
    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdLog.log(SdkManager.getSdkConfig().adName, ">>>handleMessage=" + msg.what);
            switch (msg.what) {
                case 1000:// 1000: 闪屏广告轮询校验
                    // Rechecks every 200 ms until the static flag XiaomiAd.miSplashEnd is true,
                    // then moves on to the permission check once and stops polling.
                    if (XiaomiAd.miSplashEnd) {
                        AdLog.log(SdkManager.getSdkConfig().adName, ">>>init:eeee：XiaomiAd.miSplashEnd" + XiaomiAd.miSplashEnd + " #adConfig.splash_pos_id =" + SdkManager.getConfigString("splash_pos_id"));
                        checkPermissions();
                    } else {
                        sendEmptyMessageDelayed(1000, 200);
                    }
                    break;
                case 2000:// 2000: 游戏正常启动，没有开屏广告直接跳转
                    jumpToMainPage();
                case 5000:// 5000： 各项校验完成后跳转主界面，否则每秒重新检查
                    AdLog.log(SdkManager.getSdkConfig().adName, ">>>验证广告结束：" + adDone + " ,验证登录结束：" + loginDone + " ，权限验证结束：" + permissionsChecked);
                    // All three flags are needed; for example, with ads and login done but
                    // permissions pending, the message is resent after 1000 ms and the check
                    // repeats.
                    if (adDone && loginDone && permissionsChecked) {
                        jumpToMainPage();
                    } else {
                        sendEmptyMessageDelayed(5000, 1000);
                    }
                    break;
            }
        }
    }

    // 用户同意隐私协议后的初始化
    private void agreePrivacy() {
        // Reached on the UI thread, from the dialogs' agree buttons or from showPrivacyDialog's
        // cached-consent branch. Any exception here marks the ad stage done, so the 5000 loop can
        // still finish once login and permissions are set.
        try {
            SdkManager.initStaticChannels(activity);
            AdLog.log(SdkManager.getSdkConfig().adName, "[用户隐私协议通过]");
            MiCommplatform.getInstance().onUserAgreed(activity);// 执行小米SDK，同意隐私 协议通过
            initMiSdk();
            loginXiaomi();
        } catch (Exception e) {
            finishAdStage();
            e.printStackTrace();
        }
    }


    private void requestSplashAd() {
        // Builds the slot list, reports one request event for the whole sequence, and starts with
        // slot 0; later slots are reached through showSplashAd with a higher index.
        AdLog.log(SdkManager.getSdkConfig().adName, "requestAd：" + resumed);
        initSplashSlots();
        reportEvent(AdEventConfig.key.splash_request_all, AdEventConfig.splash_request_all);
        showSplashAd(0);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        // Decides in order: below API 23 nothing is asked; then a stored request count at or above
        // the config limit skips the prompt; then only the permissions still missing are
        // requested. Each path that skips the prompt sets permissionsChecked and requests the
        // splash ads directly.
        AdLog.log(SdkManager.getSdkConfig().adName, ">>>checkAndRequestPermission" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));

        // 检查权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsChecked = true;
            requestSplashAd();
            return; // 小于23，不需要申请权限
        }

        // 获取请求权限组的次数
        if (config != null && config.has("request_permissions_count")) {
            try {
                int request_permissions_count = config.getInt("request_permissions_count");
                int cacheCount = getRequestCount();
                AdLog.log(SdkManager.getSdkConfig().adName, ">>>request_permissions_count" + request_permissions_count + " #cacheCount=" + cacheCount);
                // Example: with request_permissions_count 2 and two earlier permission results
                // stored, cacheCount 2 >= 2, so no prompt is shown; a missing or malformed limit
                // falls through to the prompt.
                if (cacheCount >= request_permissions_count) {
                    permissionsChecked = true;
                    requestSplashAd();
                    return;
                }
            } catch (Exception ee) {
            }
        }

        // Collects only permissions not yet granted, so a user who granted one earlier is asked
        // only for the other.
        List<String> lackedPermissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermissions.size() == 0) {
            permissionsChecked = true;
            AdLog.log(SdkManager.getSdkConfig().adName, ">>>init:lackedPermission.size" + lackedPermissions.size());
            requestSplashAd();
        } else {
            AdLog.log(SdkManager.getSdkConfig().adName, ">>>init:77777777777" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));
            String[] requestPermissions = new String[lackedPermissions.size()];
            lackedPermissions.toArray(requestPermissions);
            // The result arrives later in onRequestPermissionsResult, which matches request code
            // 1024 and then sets the flag and continues to the ads.
            requestPermissions(requestPermissions, 1024);
        }
    }


    private void requestConfig() {
        // Both success and failure end in showPrivacyDialog, so the flow continues without the
        // server config; a parse error just leaves config null.
        try {
            RealNameService.fetchConfig(this, new RealNameService.ConfigListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        config = new JSONObject(data);
                        AdLog.log(SdkManager.getSdkConfig().adName, "requestConfig success>>", config.toString());
                    } catch (Exception ee) {
                    }
                    showPrivacyDialog();
                }

                @Override
                public void onFail(int code) {
                    showPrivacyDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showPrivacyDialog();
        }
    }

    /**
     * Returns false on the first denied entry; an empty array returns true.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void jumpToMainPage() {
        // Removes every pending handler message first, so the 1000 and 5000 polls stop and cannot
        // reach this method a second time, then starts the class named by
        // main_activity_class_path.
        AdLog.log(SdkManager.getSdkConfig().adName, "[jumpToMainPage]");
        // 清理待处理的消息
        handler.removeCallbacksAndMessages(null);
        SdkManager.startActivityAndFinish(this, SdkManager.getConfigString("main_activity_class_path"));
    }

    // 已申请权限的次数
    public void saveRequestCount(int count) {
        // commit writes synchronously, so the next getRequestCount call, in this run or a later
        // launch, sees the new value.
        prefs = getSharedPreferences("request_permissions_count", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putInt("count", count);
        prefsEditor.commit();
    }

    // 是否同意用户隐私协议
    public void savePrivacyAgreed(boolean agreed) {
        // Stored under the key isMarried in the ysxy_config file, the same pair that
        // isPrivacyAgreed reads.
        prefs = getSharedPreferences("ysxy_config", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("isMarried", agreed);
        prefsEditor.commit();
    }

    public void reportEvent(String eventName, String eventValue) {
        // Wraps the value under the single key event and forwards the name and map to SdkManager's
        // statistics dispatch.
        Map<String, Object> params = new HashMap<>();
        params.put("event", eventValue);
        SdkManager.dispatchStatisticsEvent(eventName, params);
    }

    public void showExitDialog() {
        // Posted to the UI thread; it dismisses the privacy dialog and shows a confirm-exit dialog
        // whose three actions are close (back to the privacy dialog), cancel (store refusal and
        // finish) and continue (store consent and proceed).
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (privacyDialog != null) {
                    privacyDialog.dismiss();
                }
                AdLog.log(SdkManager.getSdkConfig().adName, "showCheckOutDialogView！>>>>>");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = activity.getLayoutInflater().inflate(R.layout.ysxy_exit_layout, null);
                ImageView close_check_out = view.findViewById(R.id.close_check_out);
                close_check_out.setClickable(true);
                close_check_out.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (exitDialog != null) {
                            exitDialog.dismiss();
                        }
                        // The background thread only calls showPrivacyDialog, which posts its work
                        // back to the UI thread; since the privacyAgreed field is still false, the
                        // privacy dialog is built again.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                showPrivacyDialog();
                            }
                        }).start();
                    }
                });
                // '取消'按钮，选择退出游戏
                TextView dialog_no = view.findViewById(R.id.dialog_no);
                dialog_no.setClickable(true);
                dialog_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { // 关闭用户隐私协议弹窗  选择退出游戏
                        savePrivacyAgreed(false);
                        AdLog.log(SdkManager.getSdkConfig().adName, "显示用户隐私协议弹窗>>  不同意隐私政策 退出游戏");
                        activity.finish();
                    }
                });
                // '继续'按钮关闭弹窗，并走自己的登录
                Button dialog_yes = view.findViewById(R.id.dialog_yes);
                dialog_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This path stores consent and proceeds without the checkbox check that
                        // the privacy dialog's agree button makes.
                        savePrivacyAgreed(true);
                        if (exitDialog != null) {
                            exitDialog.dismiss();
                        }
                        AdLog.log(SdkManager.getSdkConfig().adName, "用户同意隐私政策继续游戏");
                        agreePrivacy();
                    }
                });
                builder.setView(view);
                exitDialog = builder.show();
                exitDialog.setCanceledOnTouchOutside(false);
                // Only landscape gets a fixed 350dp height; other orientations keep the builder's
                // default size.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(activity, 350));
                }
            }
        });
    }

    // 显示&销毁用户隐私协议弹窗
    public void showPrivacyDialog() {
        // Uses the privacyAgreed field, read from preferences only in onCreate, so consent saved
        // later in this session does not change which branch runs here.
        AdLog.log(SdkManager.getSdkConfig().adName, "显示用户隐私协议弹窗>> 本地缓存>>", isPrivacyAgreed());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The checkbox is shown only when the server config sets ysxy_show_checkbox true;
                // a missing config or bad value leaves it hidden.
                boolean showCheckbox = false;
                try {
                    if (config != null && config.has("ysxy_show_checkbox")) {
                        showCheckbox = config.getBoolean("ysxy_show_checkbox");
                    }
                } catch (Exception ee) {
                }

                if (!privacyAgreed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    final View ysLayout = activity.getLayoutInflater().inflate(R.layout.ysxy_layout, null);
                    TextView textView = ysLayout.findViewById(R.id.text5);
                    TextView userText = ysLayout.findViewById(R.id.text6);
                    TextView dialog_no = ysLayout.findViewById(R.id.dialog_no);
                    CheckBox box = ysLayout.findViewById(R.id.select_all);
                    // When hidden, the box is prechecked, so the agree button's checkbox test
                    // passes without user action.
                    if (!showCheckbox) {
                        box.setVisibility(View.INVISIBLE);
                        userText.setVisibility(View.INVISIBLE);
                        box.setChecked(true);
                    }
                    // 点击文字按钮，进入隐私政策页面
                    textView.setClickable(true);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(activity, WebActivity.class);
                            activity.startActivity(intent);
                            AdLog.log(SdkManager.getSdkConfig().adName, "显示用户隐私协议弹窗>>  查看隐私政策");
                        }
                    });

                    // 点击协议按钮 进入协议的详情页
                    TextView userTv = ysLayout.findViewById(R.id.userText);
                    userTv.setClickable(true);
                    userTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(activity, WebActivity.class);
                            intent.putExtra("jumpType", "userText");
                            activity.startActivity(intent);
                            Log.w(SdkManager.getSdkConfig().adName, "showDialogYsxy: 查看用户协议 ");
                        }
                    });
                    // '取消'按钮，显示退出确认弹窗
                    dialog_no.setClickable(true);
                    dialog_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showExitDialog();
                        }
                    });
                    Button dialog_yes = ysLayout.findViewById(R.id.dialog_yes);
                    dialog_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdLog.log(SdkManager.getSdkConfig().adName, "是否勾选框>>" + box.isChecked());
                            if (!box.isChecked()) {// 未勾选  吐司提示
                                Toast toast = Toast.makeText(getApplicationContext(), "请先阅读隐私协议并勾选", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else { // 关闭用户隐私协议弹窗，继续登录流程
                                // Saves consent first so the next launch takes the cached branch
                                // and skips the dialog, then dismisses and continues.
                                savePrivacyAgreed(true);
                                if (privacyDialog != null) {
                                    privacyDialog.dismiss();
                                }
                                agreePrivacy();
                                AdLog.log(SdkManager.getSdkConfig().adName, "显示用户隐私协议弹窗>>  同意隐私政策继续游戏");
                            }
                        }
                    });

                    // 点击文字勾选选择框
                    userText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            box.setChecked(true);
                        }
                    });
                    builder.setView(ysLayout);
                    privacyDialog = builder.show();
                    privacyDialog.setCanceledOnTouchOutside(false);
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        privacyDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(activity, 350));
                    }
                } else {
                    // Consent stored on an earlier launch skips the dialog and goes straight to
                    // initialization.
                    agreePrivacy();
                }
            }
        });
    }

    // 按顺序展示开屏广告，全部失败则结束广告阶段
    public void showSplashAd(int i) {
        AdLog.log(SdkManager.getSdkConfig().adName, "showSplashAd >>>>>>>>" + i);
        // Example: with two slots, indexes 0 and 1 show their slot and index 2 ends the ad stage;
        // an empty list ends it at index 0.
        if (!splashSlots.isEmpty() && splashSlots.size() > i) {
            splashSlots.get(i).show();
        } else {
            AdLog.log(SdkManager.getSdkConfig().adName, "showSplashAd 所有ID轮训完毕，加载失败，跳转主页 >>>>>>>>" + i);
            finishAdStage();
        }
    }

    void finishAdStage() {
        // Only sets the ad gate and posts 5000 at once; the jump still waits for login and
        // permissions.
        adDone = true;
        handler.sendEmptyMessage(5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is assigned before anything that may post work through it, and privacyAgreed is
        // read once here from preferences.
        activity = this;
        SdkManager.hideSystemUi(this);

        setContentView(R.layout.activity_xm_splash);
        orientation = this.getRequestedOrientation();
        launchData = getIntent().getStringExtra("data");
        privacyAgreed = isPrivacyAgreed();
        initViews();

        // Marks login and permissions done before requesting ads, so only the ad gate remains for
        // the 5000 loop.
        if (this.launchData != null) { // launchData 有值，说明是回到游戏或者解锁，直接展示开屏
            AdLog.log(SdkManager.getSdkConfig().adName, ">>>回到游戏或者解锁直接展示开屏>>>>");
            permissionsChecked = true;
            markLoginDone();
            requestSplashAd();
        } else {//获取服务器配置，用于来判断权限隐私协议请求两个逻辑，需要有请求弹窗操作。所以必须先拿到配置才能跑下面逻辑
            // The config is fetched first because the privacy checkbox, the permission limit, the
            // login skip and the splash list all read it.
            requestConfig();
        }
    }

    /**
     * Left empty, so the back key does nothing during the launch sequence.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        AdLog.log(SdkManager.getSdkConfig().adName, ">>>Splash >>>>onPause" + resumed);
        super.onPause();
        // Cleared on every pause; onResume sets it again at its end.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Every result raises the stored count by one, granted or not, and that count is what
        // checkPermissions compares with request_permissions_count.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限申请完成数量累加
        saveRequestCount((getRequestCount() + 1));
        // 判断权限是否完全开启
        if (requestCode == 1024 && allGranted(grantResults)) {
            // A full grant continues to the splash ads; a partial grant, a denial or another
            // request code skips the ads and ends the ad stage.
            permissionsChecked = true;
            requestSplashAd();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            finishAdStage();//取消开屏广告，直接跳转主页
            // finishAdStage only posts message 5000, which runs after this callback returns on the
            // main thread, so setting the flag after it still counts for that check.
            permissionsChecked = true;
        }
    }

    @Override
    protected void onResume() {
        AdLog.log(SdkManager.getSdkConfig().adName, ">>>Splash >>>>onResume" + resumed);
        super.onResume();
        // A true flag on entry means onResume runs again with no onPause since the last one, and
        // the activity jumps straight to the main page.
        if (resumed) {
            jumpToMainPage();
        }
        resumed = true;
    }

    public int getRequestCount() {
        // Returns 0 when no permission result has been stored yet.
        prefs = getSharedPreferences("request_permissions_count", MODE_PRIVATE);
        return prefs.getInt("count", 0);
    }

    // 获取缓存，是否确认过隐私协议
    public boolean isPrivacyAgreed() {
        // Defaults to false, so a first launch shows the privacy dialog.
        prefs = getSharedPreferences("ysxy_config", MODE_PRIVATE);
        return prefs.getBoolean("isMarried", false);
    }

    public void initSplashSlots() {
        // The server config's splash_configs list wins over SdkManager's; each entry needs type
        // and id, type default builds a DefaultSplashAd and any other type a ChannelSplashAd, both
        // given their list index. An exception stops the loop but keeps the slots already added.
        try {
            JSONArray splashConfigs = null;
            if (config != null && config.has("splash_configs")) {
                splashConfigs = config.getJSONArray("splash_configs");
            } else {
                splashConfigs = SdkManager.getConfigJsonArray("splash_configs");
            }
            AdLog.log(SdkManager.getSdkConfig().adName, "initSplashConfig " + splashConfigs);
            if (splashConfigs != null) {
                for (int i = 0; i < splashConfigs.length(); i++) {
                    SplashSlot splashSlot = new SplashSlot();
                    JSONObject object = splashConfigs.getJSONObject(i);
                    if (object.getString("type").equals("default")) {
                        splashSlot.defaultAd = new DefaultSplashAd(this, object.getString("id"), i);
                    } else {
                        splashSlot.channelAd = new ChannelSplashAd(this, object.getString("id"), i);
                    }
                    splashSlots.add(splashSlot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initViews() {
        // 取出图片并且显示
        ImageView logo = findViewById(R.id.logo);
        // Picks a logo by package-name prefix; any other prefix keeps the layout's image.
        if (activity.getPackageName().startsWith("com.ywhy")) {
            logo.setImageResource(R.drawable.yw_logo);
        } else if (activity.getPackageName().startsWith("com.qhwl")) {
            logo.setImageResource(R.drawable.qh_logo);
        } else if (activity.getPackageName().startsWith("com.jfwx")) {
            logo.setImageResource(R.drawable.jf_logo);
        }

        // 气泡年龄及视图
        ImageView age = findViewById(R.id.yearImg);
        // Only ages 8, 12, 16 and 18 have images; other values leave the layout default.
        if (SdkManager.hasConfig("suitable_age")) {
            int ageId = SdkManager.getConfigInt("suitable_age");
            if (ageId == 12) {
                age.setImageResource(R.drawable.ys_12);
            } else if (ageId == 16) {
                age.setImageResource(R.drawable.ys_16);
            } else if (ageId == 8) {
                age.setImageResource(R.drawable.ys_8);
            } else if (ageId == 18) {
                age.setImageResource(R.drawable.ys_18);
            }
        }
        // Tapping the age badge shows a dialog that closes when its content is tapped; it is kept
        // in ageDialog so that listener can dismiss it.
        findViewById(R.id.year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLog.log(SdkManager.getSdkConfig().adName, "year   click >>>>>>>>");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View ageView = activity.getLayoutInflater().inflate(R.layout.suitable_age_layout, null);
                builder.setView(ageView);
                ageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ageDialog != null) {
                            ageDialog.dismiss();
                        }
                    }
                });
                ageDialog = builder.show();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ageDialog.getWindow().setLayout(DensityUtil.dpToPx(activity, 550), DensityUtil.dpToPx(activity, 350));
                }
            }
        });
    }

    /**
     * 初始化小米广告SDK
     */
    public void initMiSdk() {
        AdLog.log(SdkManager.getSdkConfig().adName, "initXiaomi");

        // Debug and staging are off; the app id comes from the ad_app_id config value and the name
        // from the app_name string resource.
        MiMoNewSdk.init(getApplicationContext(), SdkManager.getConfigString("ad_app_id"), getApplicationContext().getString(R.string.app_name), new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onFailed(int code) {
                AdLog.log(SdkManager.getSdkConfig().adName, "MiMoNewSdk.init  onFailed");
                // A failed init is not retried; the flow goes on to the permission check.
                checkPermissions();
            }

            @Override
            public void onSuccess() {
                AdLog.log(SdkManager.getSdkConfig().adName, "MiMoNewSdk.init  succes");
                // Portrait checks permissions at once, while other orientations first wait through
                // message 1000 for the XiaomiAd splash end flag.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    checkPermissions();
                } else {
                    handler.sendEmptyMessage(1000);
                }
            }
        });
    }

    void markLoginDone() {
        // Sets the login gate and posts 5000 at once, so the check runs as soon as login finishes
        // instead of waiting for the next one-second retry.
        loginDone = true;
        handler.sendEmptyMessage(5000);
    }

    /**
     * 小米登陆
     */
    public void loginXiaomi() {
        try {
            AdLog.log(SdkManager.getSdkConfig().adName, "登陆小米>>>>>");
            // Packages whose name contains .mig anywhere, and a game_center_init config value
            // above 0, both skip login; a config read error is logged and login proceeds.
            if (activity.getPackageName().lastIndexOf(".mig") > -1) {
                AdLog.log(SdkManager.getSdkConfig().adName, "小米MIG的包不调用登录>>>>>");
                markLoginDone();
                return;
            }
            if (config != null && config.has("game_center_init") && config.getInt("game_center_init") > 0) {
                markLoginDone();
                return;
            }
        } catch (Exception e) {
            AdLog.log(SdkManager.getSdkConfig().adName, "服务器配置判断异常！erroMsg=" + e.getMessage());
        }
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                AdLog.log(SdkManager.getSdkConfig().adName, "小米登陆  >>>>>code" + code);
                // Code 0 is success. Example: failures 1 to 5 retry at once; the sixth makes
                // loginErrorCount 6, above 5, so a dialog offers retry or finish.
                if (code == 0) {//登陆成功
                    markLoginDone();
                } else {
                    AdLog.log(SdkManager.getSdkConfig().adName, "小米登陆失败！>>>>>erroCount=" + loginErrorCount);
                    if (++loginErrorCount > 5) {
                        MessageDialog.getInstance().show(activity, "您没有登录成功，是否重新登录？", "重新登录", "退出游戏", new MessageDialog.Callback() {
                            @Override
                            public void onConfirm() {
                                AdLog.log(SdkManager.getSdkConfig().adName, "用户选择退出游戏！>>>>>");
                                loginXiaomi();
                            }

                            @Override
                            public void onCancel() {
                                activity.finish();
                            }
                        });
                    } else {
                        loginXiaomi();
                    }
                }
            }
        });
    }
}
