// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the output
// stream.
package K3;

import java.io.IOException;

/** Writes the protobuf wire format into a byte array sized beforehand (see g2_2.toByteArray). */
public final class n_2 {

  private final byte[] buffer;
  int position;

  n_2(byte[] buffer) {
    this.buffer = buffer;
  }

  /** Size of an int32 field; a negative value takes 10 bytes, sign-extended as in protobuf. */
  public static int z(int field, int value) {
    return tagSize(field) + varintSize(value);
  }

  /** Size of a bool field: its tag and 1 byte, whatever the value. */
  public static int v(int field) {
    return tagSize(field) + 1;
  }

  /** Size of an embedded message field: tag, length, then the message. */
  public static int C(int field, g2_2 message) {
    int size = message.a();
    return tagSize(field) + varintSize(size) + size;
  }

  public void T(int field, int value) {
    writeVarint(field << 3);
    writeVarint(value);
  }

  public void L(int field, boolean value) {
    writeVarint(field << 3);
    this.buffer[this.position++] = (byte) (value ? 1 : 0);
  }

  public void V(int field, g2_2 message) throws IOException {
    writeVarint(field << 3 | 2);
    writeVarint(message.a());
    message.f(this);
  }

  void writeBytes(int field, byte[] value) {
    writeVarint(field << 3 | 2);
    writeVarint(value.length);
    writeRaw(value);
  }

  void writeRaw(byte[] bytes) {
    // Writing past the end throws IndexOutOfBoundsException here; protobuf's CodedOutputStream
    // throws OutOfSpaceException, an IOException.
    System.arraycopy(bytes, 0, this.buffer, this.position, bytes.length);
    this.position += bytes.length;
  }

  private void writeVarint(long value) {
    while ((value & ~0x7FL) != 0) {
      this.buffer[this.position++] = (byte) ((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    this.buffer[this.position++] = (byte) value;
  }

  static int tagSize(int field) {
    return varintSize(field << 3);
  }

  static int varintSize(long value) {
    int size = 1;
    while ((value & ~0x7FL) != 0) {
      size++;
      value >>>= 7;
    }
    return size;
  }
}
