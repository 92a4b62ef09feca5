/*
 * Holds one static IInfocService reference that any code may read or assign.
 */
package com.cm.base.infoc.base;

public final class ServiceHolder {
    public static IInfocService service;
}
