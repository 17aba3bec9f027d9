// Replacement doing the real work: an item with a weight, for MathUtils.randomByWeight.
package com.github.commons.base.interfaces;

public interface IWeight {
    Integer getWeight();
}
