package com.cmcm.cmgame.gamedata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game list from the games server.
 */
public class GameData {
    @SerializedName("games")
    private List<GameInfo> games;

    /**
     * transient: Gson skips it, so a copy read from a saved file has it false.
     */
    private transient boolean fromNetwork;

    public List<GameInfo> getGames() {
        return games;
    }

    public void setFromNetwork(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }

    public static class GameInfo {
        @SerializedName("game_id")
        private String gameId;

        @SerializedName("name")
        private String name;

        @SerializedName("icon_url")
        private String iconUrl;

        @SerializedName("type")
        private String type;

        public String getGameId() {
            return gameId;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getType() {
            return type;
        }
    }
}
