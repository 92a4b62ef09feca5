/*
 * Statistics event carrying only its fixed name; it defines no setters.
 */
package com.cmcm.cmgame.stat;

public class H5WujinEvent extends StatsEvent {
    public H5WujinEvent() {
        super("gamemoneysdk_sdk_game_h5_wujin");
    }
}
