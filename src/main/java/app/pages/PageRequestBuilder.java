/*
 * Mutable builder for a PageRequest, which carries one embedded PageInfo, page, behind presence
 * bit 1. mergeFromMessage merges a second page into the first through PageInfoBuilder rather than
 * replacing it, and mergeFromStream merges even a partially parsed request before rethrowing. e()
 * copies page only when its bit is set; build() and n() throw when the built message's l() is
 * false.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for PageRequest. Bit 1 of bitField0 marks page as set.
 */
public final class PageRequestBuilder extends K3.F1_2 {

  public int bitField0;
  public PageInfo page;

  public PageRequestBuilder() {
    super((C3.d_2) null);
    // Reads the default instance so that PageRequest is initialized.
    PageRequest defaultInstance = PageRequest.DEFAULT_INSTANCE;
  }

  public PageRequestBuilder(C3.d_2 parent) {
    super(parent);
  }

  @Override
  public final K3.S1_2 G() {
    K3.S1_2 ft = PageRequestDescriptors.pageRequestFieldAccessorTable;
    ft.c(PageRequest.class, PageRequestBuilder.class);
    return ft;
  }

  @Override
  public final K3.a_2 B(K3.B2_2 l) {
    this.m = l;
    K();
    return this;
  }

  @Override
  public final PageRequest e() {
    PageRequest result = new PageRequest(this);
    // The message constructor leaves this at 0, which l() would read as a known failure. Setting
    // -1 forces a fresh check.
    result.memoizedIsInitialized = -1;
    int mask = this.bitField0;
    // result.bitField0 is rebuilt from flag rather than copied, so any bit other than bit 1 in
    // mask is dropped.
    int flag = 0;
    if ((mask & 1) != 0) {
      result.page = this.page;
      flag = 1;
    }
    result.bitField0 = flag;
    J();
    return result;
  }

  @Override
  public final void u(K3.c_2 message) {
    if (message instanceof PageRequest) {
      mergeFromMessage((PageRequest) message);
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
    return PageRequestDescriptors.pageRequestDescriptor;
  }

  /**
   * The && reads the bit first, so page.l() is called only after a page has been set.
   */
  @Override
  public final boolean l() {
    // The builder is ready only when page is set and has its own required field.
    return (this.bitField0 & 1) != 0 && this.page.l();
  }

  /**
   * h, s_3 and mergeFromStream share one path; h and s_3 just return this afterwards.
   */
  @Override
  public final K3.f2_2 h(K3.m_2 stream, K3.B1_2 registry) {
    mergeFromStream(stream, registry);
    return this;
  }

  @Override
  public final K3.c_2 b() {
    return PageRequest.DEFAULT_INSTANCE;
  }

  @Override
  public final K3.a_2 z(K3.p1_2 field, Object value) {
    L(field, value);
    return this;
  }

  @Override
  public final Object clone() {
    return (PageRequestBuilder) D();
  }

  @Override
  public final K3.a_2 w(K3.B2_2 l) {
    H(l);
    return this;
  }

  @Override
  public final K3.g2_2 build() {
    PageRequest msg = e();
    if (!msg.l()) {
      throw K3.a_2.y(msg);
    }
    return msg;
  }

  /**
   * Same as build(); only the declared return type differs.
   */
  @Override
  public final K3.c_2 n() {
    PageRequest msg = e();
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

  public final void mergeFromMessage(PageRequest msg) {
    // Merging the default instance is skipped because it carries nothing.
    if (msg == PageRequest.DEFAULT_INSTANCE) {
      return;
    }
    // A page merges into the page already set, as protobuf merges embedded messages.
    if (msg.hasPage()) {
      // Without a page already set, the incoming page is stored as is, the same object msg holds.
      PageInfo merged = msg.page;
      if ((this.bitField0 & 1) != 0) {
        // Example: a set page with id 3 merging an incoming page with id 5 and a title gives a new
        // PageInfo from builder.e() with id 5, that title, and any other fields the first page
        // had.
        PageInfoBuilder builder = this.page.c();
        builder.mergeFromMessage(msg.page);
        merged = builder.e();
      }
      this.bitField0 |= 1;
      this.page = merged;
    }
    H(msg.l);
    K();
  }

  @Override
  public final K3.a_2 t(K3.c_2 message) {
    // Same merge as u, but returns this for chaining; other message types go to super.u.
    if (message instanceof PageRequest) {
      mergeFromMessage((PageRequest) message);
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
    // Stays null when the parser throws anything other than InvalidProtocolBufferException, so
    // nothing is merged then.
    PageRequest parsed = null;
    try {
      parsed = (PageRequest) PageRequest.PARSER.a(stream, registry);
    } catch (Throwable ex) {
      // On a parse failure, the partial message is still merged in the finally block before the
      // exception leaves. unwrapIOException rethrows the underlying IOException when there is one.
      if (ex instanceof InvalidProtocolBufferException) {
        InvalidProtocolBufferException invalid = (InvalidProtocolBufferException) ex;
        parsed = (PageRequest) invalid.j;
        throw sneakyThrow(invalid.unwrapIOException());
      }
      throw sneakyThrow(ex);
    } finally {
      if (parsed != null) {
        // Runs before the exception propagates, so the fields read before a failure are already
        // merged.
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
