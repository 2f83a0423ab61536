/*
 * Carries a single int type that is fixed at construction and has no setter.
 */
package com.elbelix.typeface.generate.model;

public final class OpMain1VideoEvent {
    private final int type;

    public OpMain1VideoEvent(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
