/*
 * Reads a PageInfo from a stream one tagged field at a time, setting each field's presence bit as
 * it goes and keeping unknown tags in unknownFields. On failure it throws
 * InvalidProtocolBufferException carrying the partial PageInfo, which a caller such as
 * PageInfoBuilder.mergeFromStream can recover and merge.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class PageInfoParser extends K3.d_2 {

  public PageInfoParser() {
  }

  @Override
  public final Object a(K3.m_2 stream, K3.B1_2 registry) {
    // This reads fields 1 to 7 into pageInfo until tag 0 is reached or unknownFields.p returns
    // false. A field read again replaces the value read before.
    PageInfo pageInfo = new PageInfo();
    // Fails fast on a null registry.
    registry.getClass();
    K3.x2_2 unknownFields = K3.B2_2.m();

    try {
      boolean done = false;

      while (!done) {
        int tag = stream.A();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Each tag is the field number << 3 with the wire type: 0 for the varints (int32 and
          // bool), 2 for the strings. A bit is set once its value is read.
          case 8:
            pageInfo.id = stream.readInt32();
            pageInfo.bitField0 |= 1;
            break;
          // Strings are kept as read; the getters turn them into text.
          case 18:
            pageInfo.name = stream.readBytes();
            pageInfo.bitField0 |= 2;
            break;
          // Tag 26 is 3 << 3 | 2: field 3, title, as a string.
          case 26:
            pageInfo.title = stream.readBytes();
            pageInfo.bitField0 |= 4;
            break;
          // Tag 32 is 4 << 3 | 0: pageCount as a varint; 48 below is 6 << 3 | 0 for offset.
          case 32:
            pageInfo.pageCount = stream.readInt32();
            pageInfo.bitField0 |= 8;
            break;
          case 42:
            pageInfo.path = stream.readBytes();
            pageInfo.bitField0 |= 16;
            break;
          case 48:
            pageInfo.offset = stream.readInt32();
            pageInfo.bitField0 |= 32;
            break;
          // Tag 56 is 7 << 3 | 0, so enabled is a varint read as a bool.
          case 56:
            pageInfo.enabled = stream.readBool();
            pageInfo.bitField0 |= 64;
            break;
          default:
            // A known field number with an unexpected wire type gives a different tag and lands
            // here too.
            if (!unknownFields.p(tag, stream)) {
              done = true;
            }
            break;
        }
      }
    } catch (Throwable ex) {
      // The partly read pageInfo is attached through j so the caller can recover it.
      if (ex instanceof InvalidProtocolBufferException) {
        ((InvalidProtocolBufferException) ex).j = pageInfo;
        throw sneakyThrow(ex);
      }
      // Plain IOExceptions are wrapped so the caller always finds the partial message on an
      // InvalidProtocolBufferException.
      if (ex instanceof IOException) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException((IOException) ex);
        wrapped.j = pageInfo;
        throw sneakyThrow(wrapped);
      }
      throw sneakyThrow(ex);
    } finally {
      // Set even when parsing fails, so the attached partial message carries the unknown fields
      // read so far.
      pageInfo.l = unknownFields.build();
    }
    return pageInfo;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
