/*
 * Draws whole-number wins from an inclusive range through one shared Random, with a static switch
 * that pins every draw to the lower bound.
 */
package com.privano.mcode.store;

import java.util.Random;

/**
 * Random wins. While value is 0 (Splash sets it once the balance passes 4000), between gives min.
 */
public class RandomNumbers {

    public static int maxShareWin = 10;
    public static int value = 1;
    private static final Random random = new Random();

    public static int between(int min, int max) {
        if (value == 0) {
            return min;
        }
        // The bound passed to nextInt is max - min + 1, so max itself can be drawn: between(3, 4)
        // gives 3 or 4.
        return min + random.nextInt(max - min + 1);
    }
}
