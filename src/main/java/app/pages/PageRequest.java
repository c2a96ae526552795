/*
 * Wraps one PageInfo in field 1 and implements its size, serialization, equality, hashing and
 * initialization checks. Presence is bit 1 of bitField0, and a() and f() touch the page only when
 * that bit is set. A request counts as initialized only if the page is present and passes its own
 * PageInfo.l() check, which in turn requires an id.
 */
package app.pages;

import java.io.IOException;

public final class PageRequest extends K3.T1_2 {

  public static final PageRequest DEFAULT_INSTANCE = new PageRequest();
  public static final PageRequestParser PARSER = new PageRequestParser();

  public PageInfo page;
  public int bitField0;
  public byte memoizedIsInitialized;

  public PageRequest() {
    this.memoizedIsInitialized = -1;
  }

  public PageRequest(K3.F1_2 b) {
    super(b);
  }

  @Override
  public final K3.S1_2 w() {
    K3.S1_2 fieldAccessorTable = PageRequestDescriptors.pageRequestFieldAccessorTable;
    fieldAccessorTable.c(PageRequest.class, PageRequestBuilder.class);
    return fieldAccessorTable;
  }

  @Override
  public final int a() {
    int serializedSize = this.k;
    // k caches the size, with -1 meaning not yet computed. The nested page's size is taken at this
    // point, so later changes to that page are not reflected.
    if (serializedSize != -1) return serializedSize;
    serializedSize = 0;
    if ((this.bitField0 & 1) != 0) {
      serializedSize = K3.n_2.C(1, getPage());
    }
    serializedSize += this.l.a();
    this.k = serializedSize;
    return serializedSize;
  }

  public final boolean hasPage() {
    return (this.bitField0 & 1) != 0;
  }

  @Override
  public final boolean l() {
    int initialized = this.memoizedIsInitialized;
    if (initialized == 1) return true;
    if (initialized == 0) return false;
    // Both failure branches cache 0, so later calls return false without looking at the page
    // again.
    if (!hasPage()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    // The check is recursive: a request whose page lacks an id fails here.
    if (!getPage().l()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void f(K3.n_2 output) throws IOException {
    if ((this.bitField0 & 1) != 0) {
      output.V(1, getPage());
    }
    this.l.f(output);
  }

  @Override
  public final K3.c_2 b() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final K3.a_2 o() {
    // The builder comes from the default instance, so it never copies this request.
    return DEFAULT_INSTANCE.c();
  }

  @Override
  public final PageRequestBuilder c() {
    if (this == DEFAULT_INSTANCE) {
      return new PageRequestBuilder();
    }
    PageRequestBuilder builder = new PageRequestBuilder();
    builder.mergeFromMessage(this);
    return builder;
  }

  @Override
  public final K3.a_2 y(C3.d_2 parent) {
    // Unlike PageInfo.y, this sets no fields on the new builder.
    return new PageRequestBuilder(parent);
  }

  @Override
  public final K3.B2_2 d() {
    return this.l;
  }

  @Override
  public final K3.a_2 q() {
    return c();
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PageRequest)) return super.equals(other);
    PageRequest that = (PageRequest)other;
    if (hasPage() != that.hasPage()) return false;
    if (hasPage() && !getPage().equals(that.getPage())) return false;
    return this.l.equals(that.l);
  }

  @Override
  public final int hashCode() {
    int h = this.j;
    if (h != 0) return h;
    h = 779 + PageRequestDescriptors.pageRequestDescriptor.hashCode();
    if (hasPage()) {
      // Only field 1 can contribute. With the page unset, h becomes 29 * (779 + descriptor hash)
      // plus the unknown-field hash.
      h = (53 * (37 * h + 1)) + getPage().hashCode();
    }
    h = (29 * h) + this.l.hashCode();
    this.j = h;
    return h;
  }

  /**
   * This never returns null. An unset page reads as PageInfo.DEFAULT_INSTANCE, so hasPage is the
   * only way to tell absence apart.
   */
  public final PageInfo getPage() {
    return this.page == null ? PageInfo.DEFAULT_INSTANCE : this.page;
  }
}
