package com.yy.only.base.view;

import java.lang.reflect.Array;

/**
 * Array helper mirroring Arrays.copyOfRange, for use without depending on that API.
 */
public class ArrayUtils {

    /**
     * Copies elements from {@code original} into a new array, from indexes start (inclusive) to
     * end (exclusive). The original order of elements is preserved.
     * If {@code end} is greater than {@code original.length}, the result is padded
     * with the value {@code null}.
     *
     * @param original the original array
     * @param start    the start index, inclusive
     * @param end      the end index, exclusive
     * @return the new array
     * @throws ArrayIndexOutOfBoundsException if {@code start < 0 || start > original.length}
     * @throws IllegalArgumentException       if {@code start > end}
     * @throws NullPointerException           if {@code original == null}
     */
    public static <T> T[] copyOfRange(T[] original, int start, int end) {
        int originalLength = original.length;
        // The order check runs first, so start greater than end fails with
        // IllegalArgumentException before the bounds check.
        if (start > end) {
            throw new IllegalArgumentException();
        }
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int resultLength = end - start;
        // Only the elements that exist are copied; e.g. length 5, range 3 to 8 copies 2 elements
        // and leaves 3 null.
        int copyLength = Math.min(resultLength, originalLength - start);
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(original.getClass().getComponentType()
                , resultLength);
        System.arraycopy(original, start, result, 0, copyLength);
        return result;
    }
}
