/*
 * Declares the queries a type checker needs over a Kotlin-style type model, on top of the
 * constructor equality from TypeEqualityChecker. Inputs are handles such as SimpleType,
 * KotlinType, TypeConstructor, TypeArgument, TypeParameter and descriptors. Outputs are flags,
 * counts, descriptors or derived types. @Nullable returns mark lookups that may find nothing, and
 * callers must check them, while @NotNull ones must yield a value. addSupertype is the only void
 * method, so it acts through a change it makes rather than through a result.
 */
package app.types;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.ClassifierScope;
import descriptors.Classifier;
import descriptors.ConstructorDescriptor;
import descriptors.TypeDescriptor;
import descriptors.TypeScope;

import java.util.ArrayList;
import java.util.Collection;

import resources.ResourceRef;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeSystemContext extends TypeEqualityChecker {
    boolean isFlexibleType(@NotNull SimpleType type);

    /**
     * Counts for a TypeArgument handle; getTypeArgumentsSize and getArgumentCount take a
     * KotlinType and a SimpleType instead, so pick the one that matches the handle held.
     */
    int getTypeArgumentCount(@NotNull TypeArgument type);

    boolean isNothingType(@NotNull SimpleType type);

    boolean isCapturedType(@NotNull SimpleType type);

    /**
     * Declared non-null, so a type that is not flexible must still map to some SimpleType.
     */
    @NotNull
    SimpleType lowerBoundIfFlexible(@NotNull KotlinType type);

    boolean isInlineClass(@NotNull KotlinClass type);

    boolean isStarProjection(@NotNull TypeConstructor type);

    /**
     * May return null, so callers test the result before using the classifier.
     */
    @Nullable
    ClassifierDescriptor getClassifierFor(@NotNull KotlinType type);

    boolean isIntersection(@NotNull TypeConstructor type);

    boolean isMarkedNullable(@NotNull SimpleType type);

    boolean isDynamic(@NotNull KotlinType type);

    @NotNull
    Collection<KotlinType> getSupertypes(@NotNull TypeConstructor type);

    boolean isError(@NotNull KotlinType type);

    @NotNull
    TypeDescriptor getBuiltinType(@NotNull KotlinType type);

    boolean isPrimitiveType(@NotNull KotlinType type);

    @NotNull
    TypeConstructor typeConstructor(@NotNull KotlinType type);

    boolean isAbstractClass(@NotNull TypeConstructor type);

    @NotNull
    ConstructorDescriptor getConstructorDescriptor(@NotNull ClassConstructor type);

    @NotNull
    Classifier getDeclaredClassifier(@NotNull Declaration type);

    boolean isOpen(@NotNull TypeConstructor type);

    @NotNull
    TypeDescriptor getTypeOfParameter(@NotNull TypeParameterDescriptor type);

    @NotNull
    TypeConstructor getRawTypeConstructor(@NotNull KotlinType type);

    boolean isRawType(@NotNull KotlinType type);

    int getParameterIndex(@NotNull TypeParameterDescriptor type);

    boolean isReified(@NotNull TypeParameterDescriptor type);

    @NotNull
    Classifier getSubstitution(@NotNull TypeAlias type);

    @NotNull
    KotlinType getOriginalType(@NotNull KotlinType type);

    @NotNull
    Classifier getTypeWithNullability(@NotNull TypeConstructor type, boolean nullable);

    boolean isAnyType(@NotNull SimpleType type);

    @NotNull
    ClassDescriptor getClassDescriptor(@NotNull TypeConstructor type);

    int getTypeArgumentsSize(@NotNull KotlinType type);

    @Nullable
    KotlinClass getSourceOf(@NotNull TypeConstructor type);

    int getTypeParameterCount(@NotNull TypeParameter type);

    @NotNull
    Classifier getTypeAliasTarget(@NotNull TypeAlias type);

    @NotNull
    TypeParameter getTypeParameterOf(@NotNull TypeConstructor type);

    @Nullable
    Classifier getSuperType(@NotNull KotlinType type);

    /**
     * The only member that returns nothing, so callers get no result to check.
     */
    void addSupertype(@NotNull TypeConstructor type, @NotNull SimpleType supertype);

    @NotNull
    TypeScope getTypeScope(@NotNull KotlinType type);

    /**
     * index is a position among the constructor's parameters. The result may be null, so callers
     * check it.
     */
    @Nullable
    TypeParameterDescriptor getParameter(@NotNull TypeConstructor type, int index);

    boolean isTypeVariable(@NotNull SimpleType type);

    boolean isNullableType(@NotNull KotlinType type);

    @NotNull
    Collection<KotlinType> getConstructorTypes(@NotNull SimpleType type);

    @Nullable
    Classifier getContainingClassifier(@NotNull TypeConstructor type);

    /**
     * index is the argument position. The result is declared non-null.
     */
    @NotNull
    TypeParameterDescriptor getTypeArgumentAt(@NotNull KotlinType type, int index);

    boolean isTypeAlias(@NotNull TypeConstructor type);

    boolean isNothingOrNullable(@NotNull SimpleType type);

    @Nullable
    ResourceRef getResourceRef(@NotNull Resource type);

    @NotNull
    TypeReference getClassifierOf(@NotNull KotlinClass type);

    boolean isTypeParameter(@NotNull TypeConstructor type);

    /**
     * Unlike getParameter, this is declared non-null, so an implementation must return a
     * descriptor or throw for any index it is given.
     */
    @NotNull
    TypeParameterDescriptor getTypeParameterAt(@NotNull TypeParameter type, int index);

    boolean isLocal(@NotNull KotlinClass type);

    boolean isCompanion(@NotNull TypeConstructor type);

    @Nullable
    TypeDescriptor getDefaultType(@NotNull KotlinClass type);

    boolean hasSameTypeConstructor(@NotNull SimpleType type, @NotNull SimpleType other);

    @NotNull
    TypeArgument getArgument(@NotNull SimpleType type, int index);

    int getArgumentCount(@NotNull SimpleType type);

    @NotNull
    typelists.TypeRefList getTypeRefsOf(@NotNull KotlinClass type);

    /**
     * Takes a raw ArrayList, so the element type of the members is not checked at compile time.
     */
    @NotNull
    TypeDescriptor createIntersectionType(@NotNull ArrayList type);

    /**
     * capturedType may be null. Implementations must accept that.
     */
    boolean isCapturedArgument(@NotNull TypeArgument type, @Nullable SimpleType capturedType);

    /**
     * Returns a typelists.TypeList, while getSupertypes returns a Collection of KotlinType for the
     * same constructor.
     */
    @NotNull
    typelists.TypeList getSupertypesList(@NotNull TypeConstructor type);

    /**
     * Nullable, unlike getTypeScope, so a constructor may have no captured scope.
     */
    @Nullable
    ClassifierScope getCapturedScope(@NotNull TypeConstructor type);

}
