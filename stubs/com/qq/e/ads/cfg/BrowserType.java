package com.qq.e.ads.cfg;

/**
 * Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): it loads no ad.
 */
public enum BrowserType {
    Default, Inner, Sys
}
