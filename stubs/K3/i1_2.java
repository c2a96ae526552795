// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the message
// descriptor.
package K3;

/** A message type's name and fields, in field order. */
public final class i1_2 {

  public final String name;
  public final p1_2[] fields;

  public i1_2(String name, p1_2... fields) {
    this.name = name;
    this.fields = fields;
  }
}
