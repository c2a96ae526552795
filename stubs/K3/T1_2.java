// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the message base.
package K3;

import java.nio.charset.StandardCharsets;

/**
 * The message base. k holds the serialized size (-1 until a() computes it), j the hash (0 until
 * hashCode() computes it), and l the unknown fields.
 */
public abstract class T1_2 implements c_2 {

  public int k = -1;
  public int j;
  public B2_2 l;

  public T1_2() {
    this.l = B2_2.EMPTY;
  }

  /** A message that builder b builds takes b's unknown fields. */
  public T1_2(F1_2 b) {
    this.l = b.m;
  }

  /** The field-accessor table, readied. */
  public abstract S1_2 w();

  /** True when every required field is set. */
  public abstract boolean l();

  /** The default instance. */
  public abstract c_2 b();

  /** A new builder. */
  public abstract a_2 o();

  /** A builder holding this message's fields. */
  public abstract a_2 c();

  /** A new builder that has a parent. */
  public abstract a_2 y(C3.d_2 parent);

  /** The unknown fields. */
  public abstract B2_2 d();

  /** A builder holding this message's fields. */
  public abstract a_2 q();

  /** Size of string field number field holding value, a String or a j_2. */
  public static int t(int field, Object value) {
    int length = bytesOf(value).length;
    return n_2.tagSize(field) + n_2.varintSize(length) + length;
  }

  /** Writes string field number field holding value, a String or a j_2. */
  public static void B(n_2 output, int field, Object value) {
    output.writeBytes(field, bytesOf(value));
  }

  private static byte[] bytesOf(Object value) {
    if (value instanceof String) {
      return ((String) value).getBytes(StandardCharsets.UTF_8);
    }
    return ((j_2) value).bytes;
  }
}
