package com.prilatia.ox.sdk.http;

/**
 * What a parser makes of the ad server's answer.
 */
public abstract class Response {
}
