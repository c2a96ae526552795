/*
 * Mutable builder that gathers PageInfo's seven fields, each with a presence bit, from setters,
 * other PageInfo messages or a parsed stream. mergeFromMessage copies only the fields the source
 * has, and mergeFromStream parses through PageInfo.PARSER and merges even a partial result. e()
 * creates the PageInfo without checks, while build() and n() call e() and throw through K3.a_2.y
 * when the result's l() is false.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.Serializable;

/**
 * Builder for PageInfo. Bits 1, 2, 4, 8, 16, 32 and 64 of bitField0 mark id, name, title,
 * pageCount, path, offset and enabled as set, as in the message.
 */
public final class PageInfoBuilder extends K3.F1_2 {

  public int bitField0;
  public int id;
  /**
   * The strings hold a String or whatever form the merged message had, copied without conversion.
   */
  public Serializable name;
  public Serializable title;
  public int pageCount;
  public Serializable path;
  public int offset;
  public boolean enabled;

  public PageInfoBuilder() {
    super((C3.d_2) null);
    // Starting as "" means e() never copies a null string from this constructor.
    this.name = "";
    this.title = "";
    this.path = "";
    // Reads the default instance so that PageInfo is initialized.
    PageInfo defaultInstance = PageInfo.DEFAULT_INSTANCE;
  }

  /**
   * Unlike the no-argument constructor, this leaves name, title and path null, so e() copies nulls
   * unless they are set first.
   */
  public PageInfoBuilder(C3.d_2 parent) {
    super(parent);
  }

  @Override
  public final K3.S1_2 G() {
    K3.S1_2 ft = PageInfoDescriptors.pageInfoFieldAccessorTable;
    ft.c(PageInfo.class, PageInfoBuilder.class);
    return ft;
  }

  @Override
  public final K3.a_2 B(K3.B2_2 l) {
    this.m = l;
    K();
    return this;
  }

  @Override
  public final PageInfo e() {
    PageInfo result = new PageInfo(this);
    // The message constructor leaves this at 0, which l() would read as a known failure. Setting
    // -1 forces a fresh check.
    result.memoizedIsInitialized = -1;
    // For mask 9 (bits 1 and 8), id and pageCount are copied, offset and enabled stay as new
    // PageInfo(this) left them, and result.bitField0 becomes 9.
    int mask = this.bitField0;
    // Unset numbers and the unset bool are not copied; the strings are copied even when unset. The
    // bits are the message's own.
    if ((mask & 1) != 0) {
      result.id = this.id;
    }
    result.name = this.name;
    result.title = this.title;
    if ((mask & 8) != 0) {
      result.pageCount = this.pageCount;
    }
    result.path = this.path;
    if ((mask & 32) != 0) {
      result.offset = this.offset;
    }
    if ((mask & 64) != 0) {
      result.enabled = this.enabled;
    }
    // The mask is copied whole, so bits 2, 4 and 16 still decide whether the copied strings count
    // as set.
    result.bitField0 = mask;
    J();
    return result;
  }

  @Override
  public final void u(K3.c_2 message) {
    if (message instanceof PageInfo) {
      mergeFromMessage((PageInfo) message);
      return;
    }
    super.u(message);
  }

  @Override
  public final K3.c_2 o() {
    return e();
  }

  @Override
  public final K3.i1_2 j() {
    return PageInfoDescriptors.pageInfoDescriptor;
  }

  @Override
  public final boolean l() {
    // The builder is ready only when id is set; build() and n() throw otherwise.
    return (this.bitField0 & 1) != 0;
  }

  /**
   * h, s_3 and mergeFromStream share one path; h and s_3 only return this afterwards.
   */
  @Override
  public final K3.f2_2 h(K3.m_2 stream, K3.B1_2 registry) {
    mergeFromStream(stream, registry);
    return this;
  }

  @Override
  public final K3.c_2 b() {
    return PageInfo.DEFAULT_INSTANCE;
  }

  @Override
  public final K3.a_2 z(K3.p1_2 field, Object value) {
    L(field, value);
    return this;
  }

  @Override
  public final Object clone() {
    return (PageInfoBuilder) D();
  }

  @Override
  public final K3.a_2 w(K3.B2_2 l) {
    H(l);
    return this;
  }

  @Override
  public final K3.g2_2 build() {
    PageInfo msg = e();
    if (!msg.l()) {
      throw K3.a_2.y(msg);
    }
    return msg;
  }

  @Override
  public final K3.c_2 n() {
    // Does exactly what build() does; only the declared return type differs.
    PageInfo msg = e();
    if (!msg.l()) {
      throw K3.a_2.y(msg);
    }
    return msg;
  }

  @Override
  public final K3.a_2 m(K3.p1_2 field, Object value) {
    C(field, value);
    return this;
  }

  public final void mergeFromMessage(PageInfo msg) {
    // Merging the default instance is skipped because it carries nothing.
    if (msg == PageInfo.DEFAULT_INSTANCE) {
      return;
    }
    // An absent field leaves this builder's value and bit untouched.
    if (msg.hasId()) {
      // A builder holding id 3 that merges a message with id 7 ends with id 7; merging one without
      // id keeps 3.
      this.bitField0 |= 1;
      this.id = msg.id;
    }
    if (msg.hasName()) {
      this.bitField0 |= 2;
      this.name = msg.name;
    }
    if (msg.hasTitle()) {
      this.bitField0 |= 4;
      this.title = msg.title;
    }
    if (msg.hasPageCount()) {
      this.bitField0 |= 8;
      this.pageCount = msg.pageCount;
    }
    if (msg.hasPath()) {
      this.bitField0 |= 16;
      this.path = msg.path;
    }
    if (msg.hasOffset()) {
      this.bitField0 |= 32;
      this.offset = msg.offset;
    }
    if (msg.hasEnabled()) {
      this.bitField0 |= 64;
      this.enabled = msg.enabled;
    }
    H(msg.l);
    K();
  }

  @Override
  public final K3.a_2 t(K3.c_2 message) {
    // Same merge as u, but returns this so calls can be chained; other message types also go to
    // super.u.
    if (message instanceof PageInfo) {
      mergeFromMessage((PageInfo) message);
      return this;
    }
    super.u(message);
    return this;
  }

  @Override
  public final K3.a_2 s_3(K3.m_2 stream, K3.B1_2 registry) {
    mergeFromStream(stream, registry);
    return this;
  }

  public final void mergeFromStream(K3.m_2 stream, K3.B1_2 registry) {
    // Stays null when the parser throws anything but InvalidProtocolBufferException, so nothing is
    // merged in that case.
    PageInfo parsed = null;
    try {
      parsed = (PageInfo) PageInfo.PARSER.a(stream, registry);
    } catch (Throwable ex) {
      // On a parse failure, the partial message is still merged in the finally block before the
      // exception leaves. unwrapIOException rethrows the underlying IOException when there is one.
      if (ex instanceof InvalidProtocolBufferException) {
        InvalidProtocolBufferException invalid = (InvalidProtocolBufferException) ex;
        parsed = (PageInfo) invalid.j;
        throw sneakyThrow(invalid.unwrapIOException());
      }
      throw sneakyThrow(ex);
    } finally {
      if (parsed != null) {
        // Runs before the exception propagates, so a caller catching it already sees the fields
        // read before the failure.
        mergeFromMessage(parsed);
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Returns RuntimeException only so callers can write throw sneakyThrow(...); it never returns
    // normally.
    throw (T) thrown;
  }
}
