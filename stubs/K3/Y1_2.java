// Stand-in for the protobuf runtime that the app bundles under obfuscated names: hash helpers.
package K3;

public final class Y1_2 {

  /** The hash of a bool field's value: 1231 for true, 1237 for false. */
  public static int a(boolean value) {
    return Boolean.hashCode(value);
  }
}
