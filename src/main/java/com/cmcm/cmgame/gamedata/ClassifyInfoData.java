package com.cmcm.cmgame.gamedata;

/**
 * The games server's classify info (the tabs of the game list).
 */
public class ClassifyInfoData {
    /**
     * transient: Gson skips it, so a copy read from a saved file has it false.
     */
    private transient boolean fromNetwork;

    public void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }
}
