// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the builder-lite.
package K3;

/** A builder-lite, as h(stream, registry) gives it. */
public interface f2_2 {
}
