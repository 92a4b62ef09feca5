/*
 * Game-timing statistics event. report records the network type, game name, a scene string, a span
 * time, an x5 short and a game version, then sends them in one chain. It also holds two public
 * static, non-final strings.
 */
package com.cmcm.cmgame.stat;

import com.cmcm.cmgame.helper.NetworkUtils;
import com.cmcm.cmgame.helper.SdkContext;

public class GameTimeEvent extends StatsEvent {
    public static String gameLoadEvent = "game_load";
    public static String pageFinishEvent = "pagefinish";

    public GameTimeEvent() {
        super("gamemoneysdk_sdk_gametime");
    }

    public GameTimeEvent setNetwork() {
        // The int network type is narrowed to a byte, so a value above 127 wraps, e.g. 200 becomes
        // -56.
        putByte("network", (byte) NetworkUtils.getNetworkType(SdkContext.getAppContext()));
        return this;
    }

    public GameTimeEvent setGameName(String str) {
        putString("gamename", str);
        return this;
    }

    public GameTimeEvent setScene(String str) {
        putString("scene", str);
        return this;
    }

    public GameTimeEvent setSpanTime(int i) {
        putInt("spantime", i);
        return this;
    }

    public GameTimeEvent setX5(short s) {
        putShort("x5", s);
        return this;
    }

    public GameTimeEvent setGameVer(String str) {
        putString("game_ver", str);
        return this;
    }

    public void report(String str, String str2, int i, short s, String str3) {
        setNetwork().setGameName(str).setScene(str2).setSpanTime(i).setX5(s).setGameVer(str3).report();
    }
}
