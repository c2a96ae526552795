// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the builder.
package K3;

/** A builder. */
public interface a_2 extends f2_2 {

  /** The exception that build() throws for a message missing required fields. */
  static RuntimeException y(g2_2 message) {
    // Gives an IllegalStateException naming the class; protobuf throws
    // UninitializedMessageException, which lists the missing fields.
    return new IllegalStateException(
        "Message missing required fields: " + message.getClass().getSimpleName());
  }
}
