// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the input stream.
package K3;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads the protobuf wire format from a byte array, up to a limit: the array's end, or the end of
 * the embedded message that q() is reading.
 */
public final class m_2 {

  final byte[] buffer;
  int position;
  private int limit;
  /** The last tag that A() read (0 at the limit), and where it began. */
  private int lastTag;
  int lastTagStart;

  private m_2(byte[] buffer) {
    this.buffer = buffer;
    this.limit = buffer.length;
  }

  public static m_2 newInstance(byte[] bytes) {
    return new m_2(bytes);
  }

  /** Reads a tag: field number << 3 | wire type, or 0 at the limit. */
  public int A() throws IOException {
    this.lastTagStart = this.position;
    if (this.position == this.limit) {
      this.lastTag = 0;
      return 0;
    }
    this.lastTag = (int) readVarint();
    if ((this.lastTag >>> 3) == 0) {
      throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
    }
    return this.lastTag;
  }

  /** Reads a length-delimited message with parser, which sees the message's end as the limit. */
  public Object q(d_2 parser, B1_2 registry) throws IOException {
    int length = readLength();
    int outerLimit = this.limit;
    this.limit = this.position + length;
    // No nesting depth is counted here; protobuf's CodedInputStream refuses messages nested more
    // than 100 deep by default.
    Object message = parser.a(this, registry);
    // The parser stops at the limit, or early on an end-group tag, which has no group to end here.
    if (this.lastTag != 0) {
      throw new InvalidProtocolBufferException("Protocol message end-group tag did not match.");
    }
    this.limit = outerLimit;
    return message;
  }

  public int readInt32() throws IOException {
    return (int) readVarint();
  }

  public boolean readBool() throws IOException {
    return readVarint() != 0;
  }

  public j_2 readBytes() throws IOException {
    int length = readLength();
    j_2 bytes = new j_2(Arrays.copyOfRange(this.buffer, this.position, this.position + length));
    this.position += length;
    return bytes;
  }

  /**
   * Skips the value of the field whose tag A() has just read; a group is skipped through its
   * end-group tag. Returns false, reading nothing, when the tag is itself an end-group tag.
   */
  boolean skipField(int tag) throws IOException {
    switch (tag & 7) {
      case 0:
        readVarint();
        return true;
      case 1:
        skip(8);
        return true;
      case 2:
        skip(readLength());
        return true;
      case 3:
        int endTag = tag + 1;
        while (true) {
          int inner = A();
          if (inner == 0) {
            // Input that ends inside a group reads as truncated here; protobuf's skipMessage stops
            // at tag 0 and then reports that the end-group tag did not match.
            throw truncated();
          }
          if (inner == endTag) {
            return true;
          }
          if (!skipField(inner)) {
            throw new InvalidProtocolBufferException("Protocol message end-group tag did not match.");
          }
        }
      case 4:
        return false;
      case 5:
        skip(4);
        return true;
      default:
        throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
    }
  }

  private long readVarint() throws IOException {
    long value = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      if (this.position == this.limit) {
        throw truncated();
      }
      byte b = this.buffer[this.position++];
      value |= (long) (b & 0x7F) << shift;
      if (b >= 0) {
        return value;
      }
    }
    throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
  }

  private int readLength() throws IOException {
    int length = (int) readVarint();
    if (length < 0) {
      throw new InvalidProtocolBufferException("Protocol message had a negative size.");
    }
    if (length > this.limit - this.position) {
      throw truncated();
    }
    return length;
  }

  private void skip(int count) throws IOException {
    if (count > this.limit - this.position) {
      throw truncated();
    }
    this.position += count;
  }

  private static InvalidProtocolBufferException truncated() {
    return new InvalidProtocolBufferException("While parsing a protocol message, the input ended"
        + " unexpectedly in the middle of a field.");
  }
}
