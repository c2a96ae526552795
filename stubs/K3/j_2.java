// Stand-in for the protobuf runtime that the app bundles under obfuscated names: immutable bytes.
package K3;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Bytes, as a string field holds them until they are read as text. */
public final class j_2 implements Serializable {

  final byte[] bytes;

  j_2(byte[] bytes) {
    this.bytes = bytes;
  }

  /** The bytes as UTF-8 text; a malformed sequence reads as U+FFFD. */
  public String n() {
    return new String(this.bytes, StandardCharsets.UTF_8);
  }

  /** True when the bytes are valid UTF-8, that is when n() encodes back to them. */
  public boolean k() {
    return Arrays.equals(n().getBytes(StandardCharsets.UTF_8), this.bytes);
  }
}
