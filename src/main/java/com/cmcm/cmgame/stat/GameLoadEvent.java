/*
 * Sends a caller-given raw string through StatsEvent.reportRaw under the game-load event name.
 */
package com.cmcm.cmgame.stat;

public class GameLoadEvent extends StatsEvent {

    public GameLoadEvent() {
        super("gamemoneysdk_sdk_gameload");
    }

    public static void report(String str) {
        new GameLoadEvent().reportRaw(str);
    }
}
