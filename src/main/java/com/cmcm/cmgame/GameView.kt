package com.cmcm.cmgame

import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cmcm.cmgame.ad.AdManager
import com.cmcm.cmgame.api.ApiUrls
import com.cmcm.cmgame.api.GameDataFetcher
import com.cmcm.cmgame.gamedata.GameData
import com.cmcm.cmgame.helper.AsyncExecutor
import com.cmcm.cmgame.image.ImageLoader
import com.cmcm.cmgame.stat.GameMainEvent

/**
 * The game list: each game's icon, through the app's image loader, and name. A tap is reported,
 * with where it fell in the list, and goes to the app's f_2.
 */
class GameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private val games = ArrayList<GameData.GameInfo>()
    private var activity: Activity? = null
    private var tapX = 0f
    private var tapY = 0f

    init {
        // Four games per row.
        layoutManager = GridLayoutManager(context, 4)
        adapter = GameAdapter()
    }

    /**
     * Shows the list at hand (saved by the last run) and fetches it anew from the games server.
     */
    fun a(activity: Activity) {
        this.activity = activity
        // The saved list goes in first so the grid fills at once; the fetch then replaces it.
        show(AdManager.getGameData())
        AsyncExecutor.execute(GameDataFetcher(ApiUrls.getGameDataUrl())) {
            // The fetch's done runs on its own thread, so post moves the update to the UI thread.
            post { show(AdManager.getGameData()) }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Kept before children handle the event, so the click handler reads where the tap ended,
        // in this view's pixels.
        tapX = ev.x
        tapY = ev.y
        return super.dispatchTouchEvent(ev)
    }

    private fun show(data: GameData?) {
        games.clear()
        // No data or no games leaves the grid empty.
        data?.games?.let { games.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    private class GameHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * cmgame_game_item must hold both ids, or this throws.
         */
        val icon: ImageView = view.findViewById<ImageView>(R.id.game_icon)!!
        val name: TextView = view.findViewById<TextView>(R.id.game_name)!!
    }

    private inner class GameAdapter : RecyclerView.Adapter<GameHolder>() {
        override fun getItemCount(): Int = games.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder =
            GameHolder(LayoutInflater.from(parent.context).inflate(R.layout.cmgame_game_item, parent, false))

        override fun onBindViewHolder(holder: GameHolder, position: Int) {
            val game = games[position]
            holder.name.text = game.name
            // Without an activity from a(), the view's own context loads the image.
            ImageLoader.loadImage(activity ?: context, game.iconUrl, holder.icon)
            holder.itemView.setOnClickListener {
                // Coordinates go as whole pixels, truncated: 120.7 becomes 120.
                GameMainEvent().report(game.name, game.type, 0, tapX.toInt().toShort(), tapY.toInt().toShort())
                // Nothing happens when the app has set no listener or has cleared it with c().
                a_2.b.clickCallback?.gameClickCallback(game.gameId, game.name)
            }
        }
    }
}
