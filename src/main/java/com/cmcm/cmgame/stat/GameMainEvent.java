/*
 * Builds the game-main statistics event with empty or zero defaults. report fills game name,
 * action, x and y coordinates, and game type, while reportTab fills tab and action; both log their
 * arguments first. Setters write into the shared StatsEvent values, so keys from an earlier call
 * on the same instance stay unless overwritten.
 */
package com.cmcm.cmgame.stat;

import android.util.Log;

public class GameMainEvent extends StatsEvent {

    public GameMainEvent() {
        super("gamemoneysdk_sdk_game_main");
        initDefaults();
    }

    private void initDefaults() {
        setGameName("");
        setTab("");
        setAction(0);
        setX((short) 0);
        setY((short) 0);
        setGameType("");
        setSdkVer("");
    }

    private GameMainEvent setGameName(String str) {
        putString("gamename", str);
        return this;
    }

    private GameMainEvent setTab(String str) {
        putString("tab", str);
        return this;
    }

    private GameMainEvent setX(short val) {
        putShort("x", val);
        return this;
    }

    private GameMainEvent setY(short val) {
        putShort("y", val);
        return this;
    }

    private GameMainEvent setAction(int i) {
        putInt("action", i);
        return this;
    }

    public GameMainEvent setGameType(String str) {
        putString("game_type", str);
        return this;
    }

    public GameMainEvent setSdkVer(String str) {
        putString("sdk_ver", str);
        return this;
    }

    public void report(String str, String str2, int i, short s, short s2) {
        Log.d("gamemoneysdk_game_main", "gameName=" + str + ", x=" + s + ", y=" + s2);
        try {
            // Any exception from building or sending is swallowed, unlike reportTab, so a failure
            // never reaches the caller. sdk_ver is reset to empty on each call.
            setGameName(str).setAction(i).setX(s).setY(s2).setSdkVer("").setGameType(str2).report();
        } catch (Exception e) {
        }
    }

    public void reportTab(String str, int i) {
        Log.d("gamemoneysdk_game_main", "tab=" + str + ", action=" + i);
        setTab(str).setAction(i).report();
    }
}
