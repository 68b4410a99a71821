/*
 * Wraps one boolean in a mutable public field so several callers can share and change it.
 */
package app.assets;

public final class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
