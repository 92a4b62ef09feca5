/*
 * Statistics event with a fixed name, no defaults and no setters.
 */
package com.cmcm.cmgame.stat;

public class H5GameErrorEvent extends StatsEvent {
    public H5GameErrorEvent() {
        super("gamemoneysdk_sdk_business_h5game_errmsg");
    }
}
