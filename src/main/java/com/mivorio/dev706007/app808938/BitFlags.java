/*
 * Reports whether the bit with value 8 is set in a flag word.
 */
package com.mivorio.dev706007.app808938;

public final class BitFlags {

    public static boolean isFlagSet(int flags) {
        if ((flags & 8) != 0) {
            return true;
        }
        return false;
    }
}
