// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the unknown
// fields' builder.
package K3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Collects the unknown fields of one message as a parser meets them. */
public final class x2_2 {

  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

  x2_2() {
  }

  /**
   * Keeps the field whose tag the parser has just read from stream, with its value. Returns false,
   * keeping nothing, on an end-group tag, where the parser stops.
   */
  public boolean p(int tag, m_2 stream) throws IOException {
    int start = stream.lastTagStart;
    if (!stream.skipField(tag)) {
      return false;
    }
    // Keeps tag and value as raw bytes; protobuf parses each field into its numbered slot.
    this.bytes.write(stream.buffer, start, stream.position - start);
    return true;
  }

  public B2_2 build() {
    return new B2_2(this.bytes.toByteArray());
  }
}
