/*
 * Holds the signed-in user and attributes in memory and mirrors the token, user id and tourist
 * flag into preferences, so the getters fall back to stored values when nothing is cached.
 * ensureTourist requests a tourist login only when no token is known, and a successful reply
 * passes through updateAccount, which caches, persists and then requests a game token.
 * refreshToken sends one refresh request; once tokenRefreshed is set, later calls only log. The
 * two cached fields are read and written under lock.
 */
package com.cmcm.cmgame.api

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.helper.PreferencesUtils
import com.cmcm.cmgame.http.CallbackRegistry
import com.cmcm.cmgame.http.HttpClient
import com.cmcm.cmgame.request.CachedRequest
import com.cmcm.cmgame.login.LoginInfo
import com.cmcm.cmgame.login.RefreshToken
import com.cmcm.cmgame.login.UserAttrs
import com.cmcm.cmgame.login.UserInfo

object AccountManager {

    /**
     * Guards cachedAccount and cachedToken; updateAccount holds it across the whole update, and
     * the nested setters re-enter the same monitor.
     */
    private val lock = Object()
    private var cachedAccount: UserInfo? = null
    private var cachedToken: UserAttrs? = null
    /**
     * Set when refreshToken finds no login or when the refresh request's finish listener runs;
     * after that refreshToken does nothing but log.
     */
    private var tokenRefreshed = false
    
    fun getCachedAccount(): UserInfo? {
        synchronized(lock) {
            return cachedAccount
        }
    }
    
    fun getCachedToken(): UserAttrs? {
        synchronized(lock) {
            return cachedToken
        }
    }
    
    val bizToken: String
        get() {
            var sToken: String? = getCachedAccount()?.token

            if (sToken == null) {
                // With nothing cached or stored this yields "", so hasLogin is false.
                sToken = PreferencesUtils.getString("key_biz_token_cache", "")

            }

            return sToken
        }

    val userId: Long
        get() {
            var `sUID` = getCachedAccount()?.uid

            if (`sUID` == null) {
                // Defaults to 0 when no id has been stored.
                `sUID` = PreferencesUtils.getLong("key_user_id_cache", 0L)

            }

            return `sUID`
        }

    private val touristFlag: Int
        get() {
            var `sTouristFlag` = getCachedAccount()?.isTourist

            if (`sTouristFlag` == null) {
                // Defaults to 1 when no flag has been stored.
                `sTouristFlag` = PreferencesUtils.getInt("key_tourist_flag_cache", 1)
            }

            return `sTouristFlag`
        }

    fun hasLogin(): Boolean {
        return bizToken.isNotEmpty()

    }

    val isTourist: Boolean
        get() {
            // True only with a token and a flag of 0; for example, a stored token with the default
            // flag 1 gives false.
            return hasLogin() && touristFlag == 0

        }

    fun ensureTourist() {
        if (!hasLogin()) {
            requestTouristAccount(buildTouristRequest())
        }
    }

    private fun requestTouristAccount(cachedRequest: CachedRequest<LoginInfo>) {
        Log.d("gamesdk_Request", "get tourist account")
        HttpClient.newRequest()
                .setUrl(ApiUrls.getTouristLoginUrl())
                .execute(cachedRequest)
    }

    private fun buildTouristRequest(): CachedRequest<LoginInfo> {
        return CachedRequest(LoginInfo::class.java, CallbackRegistry.NaturalLife())
                .setSuccessListener { data, _ ->
                    updateAccount(data)
                }
                .setErrorListener { _, exception ->
                    Log.e("gamesdk_Request", "游客登录失败", exception)
                }
    }

    private fun updateAccount(loginInfo: LoginInfo) {
        synchronized(lock) {
            // A reply with an empty user name changes neither memory nor preferences; it is only
            // logged.
            if (loginInfo.userInfo.userName.isEmpty()) {
                Log.e("gamesdk_Request", "更新用户数据，用户名为空")
            } else {
                setCachedAccount(loginInfo.userInfo)
                setCachedToken(loginInfo.userAttrs)
                // Persisting these lets bizToken, userId and touristFlag recover the account after
                // the in-memory cache is empty.
                PreferencesUtils.putString("key_biz_token_cache", loginInfo.userInfo.token)
                PreferencesUtils.putLong("key_user_id_cache", loginInfo.userInfo.uid)
                PreferencesUtils.putInt("key_tourist_flag_cache", loginInfo.userInfo.isTourist)
                PreferencesUtils.putBoolean("key_account_is_login", true)
                // Issued only after the new account has been cached and stored.
                GameTokenManager.requestGameToken()
            }
        }
    }

    /**
     * Updates the cached UserInfo in place when one exists and always updates the stored copy, so
     * bizToken returns the new value either way.
     */
    private fun setBizTokenValue(newValue: String) {
        var sToken = getCachedAccount()

        if (sToken != null) {
            sToken.token = newValue
        }
        PreferencesUtils.putString("key_biz_token_cache", newValue)
    }
    
    private fun setCachedAccount(account: UserInfo?) {
        synchronized(lock) {
            cachedAccount = account
        }
    }
    
    private fun setCachedToken(token: UserAttrs?) {
        synchronized(lock) {
            cachedToken = token
        }
    }

    fun refreshToken() {
        if (!hasLogin()) {
            Log.i("gamesdk_Request", "未登录，不需要刷新token")
            tokenRefreshed = true
        } else if (tokenRefreshed) {
            Log.i("gamesdk_Request", "刷新token已完成")
        } else {
            Log.i("gamesdk_Request", "开始刷新token")
            // buildRefreshRequest executes the request before returning, and the listeners are
            // attached to the returned object afterwards.
            buildRefreshRequest()
                    .setSuccessListener { data, _ ->
                        if (!TextUtils.isEmpty(data.refreshToken)) {
                            setBizTokenValue(data.refreshToken!!)
                        }
                    }
                    .setErrorListener { errorCode, exception ->
                        Log.e("gamesdk_Request", "请求刷新token接口异常了 type:$errorCode", exception)
                    }
                    .setFinishListener {
                        tokenRefreshed = true
                    }
        }
    }

    private fun buildRefreshRequest(): CachedRequest<RefreshToken> {
        return CachedRequest(RefreshToken::class.java, CallbackRegistry.NaturalLife()).also { cacheReq ->
            HttpClient.newRequest()
                    .setUrl(ApiUrls.getRefreshTokenUrl())
                    .execute(cacheReq)
        }
    }

    fun clearAccountCache() {
        // Only calls GameTokenManager.getGameToken(); the cached account fields here are left as
        // they are.
        GameTokenManager.getGameToken()
    }
}
