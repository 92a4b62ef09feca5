/*
 * Decides from persisted counters whether a play reaches a limit, returning true when it does.
 * checkPlayLimit first counts plays per game up to continuousPlayLimitCount, then returns true
 * once per game, then counts same-day calls across all games against todayPlayLimitCount. Every
 * call stamps the current time, which isPlayedToday compares by calendar day on the next call.
 */
package com.cmcm.cmgame.helper

import com.cmcm.cmgame.helper.PreferencesUtils as PreferenceUtils
import java.util.Calendar
import java.util.Date

internal object GamePlayLimiter {
    private var firstPlayNumKey = "key_first_play_num_"
    private var firstPlayFirstKey = "key_first_play_first_"
    private var todayPlayGameNumKey = "key_today_play_game_num_"
    private var lastPlayGameKey = "key_last_play_game_"

    @JvmStatic
    fun checkPlayLimit(gameId: String, continuousPlayLimitCount: Int, todayPlayLimitCount: Int): Boolean {
        val playNum = getGamePlayCount(gameId)
        // Read before the last play time is overwritten with the current time
        val playedToday = isPlayedToday()
        PreferenceUtils.putLong(lastPlayGameKey, System.currentTimeMillis())

        // With a limit of 3, the first three calls see counts 0, 1 and 2 and return false; the
        // fourth returns true through the one-time flag, and later calls use the daily count.
        if (playNum < continuousPlayLimitCount) {
            PreferenceUtils.putInt(firstPlayNumKey + gameId, playNum + 1)
            return false
        }
        if (!PreferenceUtils.getBoolean(firstPlayFirstKey + gameId, false)) {
            PreferenceUtils.putBoolean(firstPlayFirstKey + gameId, true)
            return true
        }

        // The first call on a new day resets the daily count to 0 and is not itself counted.
        if (!playedToday) {
            PreferenceUtils.putInt(todayPlayGameNumKey, 0)
            return false
        } else {
            val todayNum = getTodayPlayCount()
            PreferenceUtils.putInt(todayPlayGameNumKey, todayNum + 1)

            // todayNum is read before the increment, so with a limit of 2 the third counted call
            // of the day returns true and the count restarts at 0.
            if (todayNum >= todayPlayLimitCount) {
                PreferenceUtils.putInt(todayPlayGameNumKey, 0)
                return true
            }
            return false
        }
    }

    private fun getTodayPlayCount(): Int {
        return PreferenceUtils.getInt(todayPlayGameNumKey, 0)
    }

    private fun getGamePlayCount(appId: String): Int {
        return PreferenceUtils.getInt(firstPlayNumKey + appId, 0)
    }

    private fun isPlayedToday(): Boolean {
        val lastPlayTime = PreferenceUtils.getLong(lastPlayGameKey, 0L)
        // 0 means no play was recorded, so it counts as not today.
        if (lastPlayTime == 0L) {
            return false
        }
        val lastPlayDate = Date(lastPlayTime)
        val now = Calendar.getInstance()
        now.setTime(Date())
        val lastPlay = Calendar.getInstance()
        lastPlay.setTime(lastPlayDate)
        // Calendar.getInstance uses the default time zone, so days are split at local midnight.
        return now[Calendar.YEAR] == lastPlay[Calendar.YEAR] && now[Calendar.MONTH] == lastPlay[Calendar.MONTH] && now[Calendar.DAY_OF_MONTH] == lastPlay[Calendar.DAY_OF_MONTH]

    }


}
