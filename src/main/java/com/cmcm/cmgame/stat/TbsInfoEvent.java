/*
 * Statistics event with a fixed name and nothing added to its base.
 */
package com.cmcm.cmgame.stat;

public class TbsInfoEvent extends StatsEvent {
    public TbsInfoEvent() {
        super("gamemoneysdk_sdk_tbs_info_report");
    }
}
