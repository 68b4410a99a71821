// Stand-in for the kotlin-reflect descriptor types that app.types.TypeSystemContext returns.
package descriptors

interface Classifier
interface ClassifierDescriptor : Classifier
interface ClassDescriptor : ClassifierDescriptor
interface ClassifierScope
interface ConstructorDescriptor
interface TypeDescriptor
interface TypeScope
