// Replacement doing the real work: picks an item at random in proportion to its weight.
package com.github.commons.util;

import com.github.commons.base.interfaces.IWeight;

import java.util.List;
import java.util.Random;

public class MathUtils {
    private static final Random RANDOM = new Random();

    /** Null when the list is empty or no item has a positive weight; null or negative weights count as 0. */
    public static <T extends IWeight> T randomByWeight(List<T> items) {
        int total = 0;
        for (T item : items) total += weight(item);
        if (total <= 0) return null;
        int r = RANDOM.nextInt(total);
        for (T item : items) {
            r -= weight(item);
            if (r < 0) return item;
        }
        return null;
    }

    private static int weight(IWeight item) {
        Integer w = item.getWeight();
        return w == null || w < 0 ? 0 : w;
    }
}
