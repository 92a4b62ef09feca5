/*
 * Keeps request listeners grouped under a host object so that one listener can later be cancelled
 * and dropped from its host's group. Every read and write of the map happens inside a lock on the
 * map itself. A host's entry is created on its first registration and removed once its list
 * becomes empty, so only hosts with at least one listener stay in the map.
 */
package com.cmcm.cmgame.http

import com.cmcm.cmgame.request.RequestListener

object CallbackRegistry {

    /**
     * A host that no screen owns: its requests live until they finish.
     */
    class NaturalLife

    /**
     * Hosts are matched by equals and hashCode; the same listener registered twice is stored
     * twice.
     */
    private val callbacksByHost: HashMap<Any, ArrayList<RequestListener>> = HashMap()

    fun register(host: Any, httpCallback: RequestListener) {
        synchronized(callbacksByHost) {
            if (callbacksByHost.containsKey(host)) {
                callbacksByHost[host]?.add(httpCallback)
            } else {
                val callbackArrayList = ArrayList<RequestListener>()
                callbackArrayList.add(httpCallback)
                callbacksByHost[host] = callbackArrayList
            }
        }
    }

    fun unregister(host: Any, targetCallback: RequestListener) {
        synchronized(callbacksByHost) {
            if (callbacksByHost.containsKey(host)) {
                if (callbacksByHost[host] != null && callbacksByHost[host]!!.size > 0) {
                    for (httpCallback in callbacksByHost[host]!!) {
                        if (httpCallback == targetCallback) {
                            // Only the first matching listener is cancelled and removed; the break
                            // also stops the loop from continuing over a list it has just
                            // modified, which would throw ConcurrentModificationException.
                            httpCallback.onCancel()
                            callbacksByHost[host]?.remove(httpCallback)
                            break
                        }
                    }
                }

                //释放Host的callback集合
                if (callbacksByHost[host] != null && callbacksByHost[host]!!.size == 0) {
                    callbacksByHost.remove(host)
                }
            }
        }
    }

}
