// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the extension
// registry.
package K3;

/** The extension registry. The app's messages have no extensions, so it is only passed along. */
public final class B1_2 {
}
