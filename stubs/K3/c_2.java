// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the message.
package K3;

/** A message, as builders take and give it. */
public interface c_2 extends g2_2 {
}
