/*
 * Mutable single-value box; callers read and reassign its public field directly.
 */
package com.yy.only.base.utils;

public class Holder<T> {

    public T value;

    public Holder(T value) {
        this.value = value;

    }
}
