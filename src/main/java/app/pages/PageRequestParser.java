/*
 * Reads a PageRequest from a stream, merging every page entry it meets into one PageInfo and
 * passing unknown tags to unknownFields. A failure throws InvalidProtocolBufferException with the
 * partial request attached, so a caller can still merge it.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class PageRequestParser extends K3.d_2 {

  public PageRequestParser() {
  }

  @Override
  public final Object a(K3.m_2 stream, K3.B1_2 registry) {
    // This reads the page into pageRequest until tag 0 is reached or unknownFields.p returns false.
    PageRequest pageRequest = new PageRequest();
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
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2).
          case 10:
            PageInfo page = (PageInfo) stream.q(PageInfo.PARSER, registry);
            // A page read again merges into the one before, as protobuf merges embedded messages.
            if (pageRequest.hasPage()) {
              // Example: a first page with id 1, then a second with id 2 and a name, yields id 2
              // plus that name; fields only the first had are kept.
              PageInfoBuilder merged = pageRequest.page.c();
              merged.mergeFromMessage(page);
              page = merged.e();
            }
            pageRequest.page = page;
            pageRequest.bitField0 |= 1;
            break;
          default:
            if (!unknownFields.p(tag, stream)) {
              done = true;
            }
            break;
        }
      }
    } catch (Throwable ex) {
      // The partly read pageRequest is attached through j so the caller can recover it.
      if (ex instanceof InvalidProtocolBufferException) {
        ((InvalidProtocolBufferException) ex).j = pageRequest;
        throw sneakyThrow(ex);
      }
      // Plain IOExceptions are wrapped so the partial request always travels on an
      // InvalidProtocolBufferException.
      if (ex instanceof IOException) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException((IOException) ex);
        wrapped.j = pageRequest;
        throw sneakyThrow(wrapped);
      }
      throw sneakyThrow(ex);
    } finally {
      // Set even when parsing fails, so the attached partial request carries its unknown fields
      // too.
      pageRequest.l = unknownFields.build();
    }
    return pageRequest;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
