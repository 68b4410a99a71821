// Stand-in for the kotlin-reflect type model that app.types.TypeSystemContext is written over.
package app.types

interface TypeConstructor
interface KotlinType
interface SimpleType : KotlinType
interface TypeArgument
interface TypeParameter
interface TypeAlias
interface TypeReference
interface ClassConstructor
interface Declaration
interface KotlinClass
interface TypeParameterDescriptor
interface Resource
