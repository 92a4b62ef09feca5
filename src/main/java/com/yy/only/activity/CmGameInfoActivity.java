/*
 * Shows the mini-game list screen and offers a home-screen shortcut to it on one particular start.
 * onCreate inflates the layout, hands the activity to the GameView and to static methods of the
 * game library's a_2.b object, and wires the back button to finish the screen. onDestroy calls
 * three more static methods on that library. A start counter kept in PreferenceHelper decides when
 * CreateShortcutTask is posted. That task calls back into createPinnedShortcut or
 * createLegacyShortcut, depending on the Android version.
 */
package com.yy.only.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.f_2;
import com.cmcm.cmgame.g;
import com.yy.only.R;
import com.yy.only.base.storage.PreferenceHelper;

public class CmGameInfoActivity extends AppCompatActivity implements f_2, g {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_game_info);

        GameView gameView = (GameView) findViewById(R.id.gameView);
        gameView.a(this);

        com.cmcm.cmgame.a_2.b.b();
        // The casts choose between the two a overloads; without them the call would not compile,
        // because this activity implements both f_2 and g.
        com.cmcm.cmgame.a_2.b.a((f_2) this);

        com.cmcm.cmgame.a_2.b.a((g) this);

        View backBtn = findViewById(R.id.iv_back);
        backBtn.setOnClickListener(new FinishOnClickListener(this));

        // On the second visit of the game list, offer a home screen shortcut
        int count = PreferenceHelper.getInt2("count_game_list_page_start", 0);
        // The counter defaults to 0 when absent and is saved only after this check. The first
        // start reads 0 and saves 1, the second reads 1 and posts the task, and later starts read
        // 2 or more and skip it.
        if (count == 1) {
            // The task runs 500 ms later on this thread's looper, after onCreate has finished.
            new Handler().postDelayed(new CreateShortcutTask(this), 500);
        }
        PreferenceHelper.putInt("count_game_list_page_start", count + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.cmcm.cmgame.a_2.b.c();
        com.cmcm.cmgame.a_2.b.d();
        com.cmcm.cmgame.a_2.h();
    }

    /**
     * Needs Android O and does nothing when the launcher cannot pin shortcuts. The fixed id "The
     * only id" makes repeated requests refer to one shortcut, and its intent reopens this
     * activity. An action is set because ShortcutInfo rejects an intent without one. After
     * pinning, the system sends the PendingIntent broadcast aimed at ShortcutReceiver.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    final void createPinnedShortcut() {
        ShortcutManager shortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
        Context context = getApplicationContext();
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent shortcutInfoIntent = new Intent(context, CmGameInfoActivity.class);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo info = new ShortcutInfo.Builder(context, "The only id")
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_game))
                    .setShortLabel("小游戏乐园")
                    .setIntent(shortcutInfoIntent)
                    .build();
            Intent pinnedShortcutCallbackIntent = new Intent(context, ShortcutReceiver.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(info, successCallback.getIntentSender());
        }
    }

    /**
     * Pre-O path: broadcasts the launcher's INSTALL_SHORTCUT action with the name, icon resource
     * and target intent as extras. The target is an implicit intent for the custom VIEW_GAME_LIST
     * action, limited to this package, rather than an explicit class.
     */
    final void createLegacyShortcut() {
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_game);
        Intent intent = new Intent();
        intent.setAction("com.yy.only.action.VIEW_GAME_LIST");
        intent.setPackage(getPackageName());
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "小游戏乐园");
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(addShortcutIntent);
    }

    @Override
    public void gameClickCallback(String tag, String gameName) {

    }

    @Override
    public void a(String tip, int code) {
    }

    @Override
    public void gameADRewardVideoCallBack(boolean finished) {
    }

    private class ShortcutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
