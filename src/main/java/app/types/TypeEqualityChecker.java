/*
 * Decides whether two non-null type constructors are equal.
 */
package app.types;

import org.jetbrains.annotations.NotNull;

public interface TypeEqualityChecker {
    boolean areEqual(@NotNull TypeConstructor type, @NotNull TypeConstructor other);

}
