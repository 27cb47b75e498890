/*
 * Three walk categories: art, history and nature.
 */
package com.braletra.ekeberg.models;

public enum Type {

    ART,
    HISTORY,
    NATURE

}
