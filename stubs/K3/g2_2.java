// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the message-lite.
package K3;

import java.io.IOException;
import java.io.UncheckedIOException;

/** A message-lite: it sizes and writes itself in the protobuf wire format. */
public interface g2_2 {

  /** The serialized size in bytes. */
  int a();

  /** Writes the fields, then the unknown fields. */
  void f(n_2 output) throws IOException;

  /** The wire-format bytes: sized by a(), written by f(), which must fill them exactly. */
  default byte[] toByteArray() {
    byte[] bytes = new byte[a()];
    n_2 output = new n_2(bytes);
    try {
      f(output);
    } catch (IOException ex) {
      // Protobuf wraps this in a plain RuntimeException, not an UncheckedIOException.
      throw new UncheckedIOException(ex);
    }
    if (output.position != bytes.length) {
      throw new IllegalStateException("wrote " + output.position + " of " + bytes.length + " bytes");
    }
    return bytes;
  }
}
