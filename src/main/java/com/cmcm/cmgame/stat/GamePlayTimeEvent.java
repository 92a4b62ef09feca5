/*
 * Play-time statistics event with chainable setters for SDK version, game type, game name and game
 * time. It sets no defaults and has no report wrapper, so callers chain the setters and then call
 * report.
 */
package com.cmcm.cmgame.stat;

public class GamePlayTimeEvent extends StatsEvent {
    public GamePlayTimeEvent() {
        super("gamemoneysdk_gameplaytime");
    }

    public GamePlayTimeEvent setSdkVer(String str) {
        putString("sdk_ver", str);
        return this;
    }

    public GamePlayTimeEvent setGameType(String str) {
        putString("game_type", str);
        return this;
    }

    public GamePlayTimeEvent setGameName(String str) {
        putString("game_name", str);
        return this;
    }

    public GamePlayTimeEvent setGameTime(int i) {
        putInt("game_time", i);
        return this;
    }
}
