// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the builder parent.
package C3;

/**
 * The parent passed to a builder that lives inside another builder. No builder of the app has a
 * parent that listens, so it carries nothing.
 */
public interface d_2 {
}
