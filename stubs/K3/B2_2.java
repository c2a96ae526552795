// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the unknown
// fields.
package K3;

import java.util.Arrays;

/**
 * The fields a parser did not know, kept byte for byte as they were read (tags included), so that
 * writing the message gives them back.
 */
public final class B2_2 {

  static final B2_2 EMPTY = new B2_2(new byte[0]);

  final byte[] bytes;

  B2_2(byte[] bytes) {
    this.bytes = bytes;
  }

  public static x2_2 m() {
    return new x2_2();
  }

  public int a() {
    return this.bytes.length;
  }

  public void f(n_2 output) {
    output.writeRaw(this.bytes);
  }

  /** These fields followed by other's, as merging other into a builder keeps them. */
  B2_2 plus(B2_2 other) {
    if (other.bytes.length == 0) {
      return this;
    }
    // Merged by appending raw bytes; protobuf's UnknownFieldSet merges per field number and writes
    // fields in number order.
    byte[] both = Arrays.copyOf(this.bytes, this.bytes.length + other.bytes.length);
    System.arraycopy(other.bytes, 0, both, this.bytes.length, other.bytes.length);
    return new B2_2(both);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof B2_2 && Arrays.equals(this.bytes, ((B2_2) other).bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(this.bytes);
  }
}
