package com.cmcm.cmgame.gamedata;

/**
 * The games server's ad config.
 */
public class AdConfigData {
    /**
     * transient: Gson neither writes nor reads it, so a copy read from a saved file has it false.
     */
    private transient boolean fromNetwork;

    public void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }
}
