/*
 * Declares an empty public class with no fields or methods.
 */
package com.cmcm.cmgame.http;

public class NetHelper {

}
