/*
 * Hosts a game engine plugin in a fullscreen activity and ties the app's ad, stats, pay, review,
 * timing and remote-config singletons into its lifecycle. onCreate starts those singletons, sets
 * up the window, shows a splash dialog, and then calls initEngine. initEngine builds GameEngine
 * with a RuntimeProxy, passes its options, and sets the engine's view as the content. isLoad gates
 * each forwarded engine call in pause, resume and destroy, so they reach the engine only after
 * initEngine has finished.
 */
package demo;

import ad.AdManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.app.Activity.Viewloge;
import com.file.SFclass;

import java.util.concurrent.TimeoutException;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;

import pay.PayManager;

import remote.RemoteConfig;

import review.GameReviewManager;

import stat.StatManager;

import utils.AdCountHandler;
import utils.GameTimeHandler;
import utils.HideBarHandler;
import utils.NativeInterAd;
import utils.PackageUtils;

import zm.StartSplashDialog;
import zm.SystemBridge;
import zm.ZmBridge;

public class MainActivity extends Activity {

    /**
     * Null until initEngine runs; reached from the lifecycle methods only through the isLoad
     * check.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set true only after the engine view is set, so if engine setup throws, lifecycle calls never
     * reach a partly built plugin.
     */
    boolean isLoad = false;

    private final static String TAG = "MainActivity";
    /**
     * Static, so other classes can reach the splash dialog shown in onCreate.
     */
    public static  StartSplashDialog  mStartDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SFclass.init(this,"icon.png",0);
        super.onCreate(savedInstanceState);
        // started with FLAG_ACTIVITY_BROUGHT_TO_FRONT: close this instance
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 ) {
            Log.d(TAG, "onCreate: finished");
            finish();
            Viewloge.launch(this,57113);
            return ;
        }

        ZmBridge.setMainActivity(this);
        RemoteConfig.getInstance().init(this);
        AdManager.getInstance().init(this ,false);
        StatManager.getInstance().init(this ,false);
        PayManager.getInstance().init(this);
        GameReviewManager.getInstance().init(this);
        GameTimeHandler.init(this);
        AdCountHandler.init(this);

        // requestFeature must come before setContentView, which happens later in initEngine;
        // reversing that order makes the framework throw.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //如果系统版本大于等于9，需要设置全面屏
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Short-edges mode lets the game draw into the display cutout area along the short
            // edges.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        HideBarHandler.hideSystemBar(this);

        mStartDialog = new StartSplashDialog(this);
        mStartDialog.showSplash();
        StatManager.getInstance().report("zm_onlaunch");
        initEngine();

        // fix FinalizerWatchdogDaemon error
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Ignores only a TimeoutException thrown on the thread named FinalizerWatchdogDaemon;
        // every other crash goes to the previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (!(t.getName().equals("FinalizerWatchdogDaemon")) || !(e instanceof TimeoutException))
                {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }

    public void initEngine(){
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        // The boolean is passed as the string "true" or "false", since options are strings.
        boolean localize = PackageUtils.getGameLocalize(this);
        mPlugin.game_plugin_set_option("localize", "" + localize);
        
        String gameUrl = PackageUtils.getGameStartJsPath(this);
        mPlugin.game_plugin_set_option("gameUrl",gameUrl);
        
        mPlugin.game_plugin_init(3);
        // The view is fetched after game_plugin_init so it comes from the initialized engine.
        View engineView = mPlugin.game_plugin_get_view();
        setContentView(engineView);
        
        isLoad = true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if(isLoad)
            mPlugin.game_plugin_onPause();
         GameTimeHandler.onPause();
        StatManager.getInstance().onPause();
        AdManager.getInstance().onPause();
        NativeInterAd.onPause();
    }


    @Override
    protected void onResume() {

        super.onResume();

        if(isLoad) {
            mPlugin.game_plugin_onResume();
            // onShow is forwarded only once the game has been entered.
            if (ZmBridge.enterGame) {
                SystemBridge.onShow();
            }
        }

        HideBarHandler.hideSystemBar(this);
        GameTimeHandler.onResume();
        StatManager.getInstance().onResume();
        AdManager.getInstance().onResume();
        PayManager.getInstance().onResume();
        NativeInterAd.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isLoad)
            mPlugin.game_plugin_onDestory();
        GameTimeHandler.onDestroy();
        AdManager.getInstance().onDestroy();
        PayManager.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While in the game, the first back press (no repeat) is swallowed and sent as onHide;
        // other keys, and back before entering the game, take the default path, which finishes the
        // activity on back.
        if(ZmBridge.enterGame){
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                if(ZmBridge.enterGame){
                    SystemBridge.onHide();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Yes finishes the activity; No only dismisses the dialog and hides the system bars again.
     */
    public void exitDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Close Idle Bear Island? ");
        builder.setTitle("Tips");
        builder.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();  
                finish();
            }
        });
        builder.setNegativeButton("No", new android.content.DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); 
                //隐藏导航栏+状态
                HideBarHandler.hideSystemBar(MainActivity.this);
            }
        });  
        builder.create().show();
    }
}
