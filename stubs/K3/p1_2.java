// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the field
// descriptor.
package K3;

/** A field's name, as its builder names the field, and its number. */
public final class p1_2 {

  public final String name;
  public final int number;

  public p1_2(String name, int number) {
    this.name = name;
    this.number = number;
  }
}
