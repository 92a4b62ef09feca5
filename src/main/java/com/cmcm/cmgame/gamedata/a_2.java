package com.cmcm.cmgame.gamedata;

/**
 * The app info that the app starts the games SDK with (com.cmcm.cmgame.a_2): its app id, the games
 * server's host and its ad ids.
 */
public class a_2 {
    private String appId;
    private String appHost;
    private a_3 adIds;

    /**
     * a is overloaded by parameter type: a(String) sets the app id and a(a_3) the ad ids.
     */
    public void a(String appId) {
        this.appId = appId;
    }

    /**
     * The host that the games server's addresses are built on, unless the cmgame.server property
     * is set.
     */
    public void b(String appHost) {
        this.appHost = appHost;
    }

    public void a(a_3 adIds) {
        this.adIds = adIds;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppHost() {
        return appHost;
    }

    /**
     * The app's ad ids for the games.
     */
    public static class a_3 {
        private String rewardVideoId;
        private String interactionId;
        private String fullScreenVideoId;
        private String bannerId;

        public void a(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }

        public void b(String interactionId) {
            this.interactionId = interactionId;
        }

        public void c(String fullScreenVideoId) {
            this.fullScreenVideoId = fullScreenVideoId;
        }

        public void d(String bannerId) {
            this.bannerId = bannerId;
        }
    }
}
