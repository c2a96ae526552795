/*
 * Parses a PageList from a stream. Each field-1 entry is collected as a PageInfo decoded by
 * PageInfo.PARSER, and every other field is kept as unknown data. Whether parsing ends normally or
 * by exception, the finally block freezes the entries list and attaches the unknown fields. The
 * partial PageList placed in a thrown exception's j field is therefore in the same state as a
 * completed one.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class PageListParser extends K3.d_2 {

  public PageListParser() {
  }

  @Override
  public final Object a(K3.m_2 stream, K3.B1_2 registry) {
    // This reads PageInfo items into entries until tag 0 is reached or unknownFields.p returns
    // false.
    PageList pageList = new PageList();
    // Fails fast on a null registry.
    registry.getClass();
    K3.x2_2 unknownFields = K3.B2_2.m();
    boolean entriesCreated = false;

    try {
      boolean done = false;

      while (!done) {
        int tag = stream.A();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
          case 10:
            // The list is created at the first entry only; with no entries, entries keeps whatever
            // the PageList constructor gave it.
            if (!entriesCreated) {
              pageList.entries = new ArrayList<>();
              entriesCreated = true;
            }
            pageList.entries.add((PageInfo) stream.q(PageInfo.PARSER, registry));
            break;
          default:
            if (!unknownFields.p(tag, stream)) {
              done = true;
            }
            break;
        }
      }
    } catch (Throwable ex) {
      if (ex instanceof InvalidProtocolBufferException) {
        ((InvalidProtocolBufferException) ex).j = pageList;
        throw sneakyThrow(ex);
      }
      if (ex instanceof IOException) {
        // Plain I/O failures are wrapped so that they also carry the partial list in j.
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException((IOException) ex);
        wrapped.j = pageList;
        throw sneakyThrow(wrapped);
      }
      throw sneakyThrow(ex);
    } finally {
      if (entriesCreated) {
        pageList.entries = Collections.unmodifiableList(pageList.entries);
      }
      pageList.l = unknownFields.build();
    }
    return pageList;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
