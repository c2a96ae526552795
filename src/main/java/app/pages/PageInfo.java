/*
 * Holds one page record with seven optional fields and implements its sizing, writing, equality,
 * hashing and initialization checks. Each field owns one bit of bitField0: 1 id, 2 name, 4 title,
 * 8 pageCount, 16 path, 32 offset, 64 enabled. a() and f() both walk the fields in field-number
 * order from 1 to 7 and touch only those whose bit is set, so the computed size and the written
 * bytes stay in step. The text fields may hold a String or a K3.j_2, and their getters return a
 * String either way. Builders come from c(), which copies this message through
 * PageInfoBuilder.mergeFromMessage, or from y(parent).
 */
package app.pages;

import java.io.IOException;
import java.io.Serializable;

public final class PageInfo extends K3.T1_2 {

  public static final PageInfo DEFAULT_INSTANCE = new PageInfo();
  public static final PageInfoParser PARSER = new PageInfoParser();

  public int bitField0;
  public int id;
  /**
   * The getters may swap a stored K3.j_2 for its String text, so reads of these three fields can
   * see either form.
   */
  public volatile Serializable name;
  public volatile Serializable title;
  public int pageCount;
  public volatile Serializable path;
  public int offset;
  /**
   * A value of -1 means not yet checked, 0 means the check failed and 1 means it passed; l() fills
   * it in on the first call.
   */
  public byte memoizedIsInitialized;
  public boolean enabled;

  public PageInfo() {
    this.memoizedIsInitialized = -1;
    this.name = "";
    this.title = "";
    this.path = "";
  }

  public PageInfo(K3.F1_2 b) {
    super(b);
  }

  @Override
  public final K3.S1_2 w() {
    K3.S1_2 fieldAccessorTable = PageInfoDescriptors.pageInfoFieldAccessorTable;
    fieldAccessorTable.c(PageInfo.class, PageInfoBuilder.class);
    return fieldAccessorTable;
  }

  @Override
  public final int a() {
    // k caches the size, with -1 meaning not yet computed. Changing a field after the first call
    // leaves the cached total stale.
    int total = this.k;
    if (total != -1) {
      return total;
    }

    total = 0;
    if ((this.bitField0 & 1) != 0) {
      total = K3.n_2.z(1, this.id);
    }
    if ((this.bitField0 & 2) != 0) {
      total += K3.T1_2.t(2, this.name);
    }
    if ((this.bitField0 & 4) != 0) {
      total += K3.T1_2.t(3, this.title);
    }
    if ((this.bitField0 & 8) != 0) {
      total += K3.n_2.z(4, this.pageCount);
    }
    if ((this.bitField0 & 16) != 0) {
      total += K3.T1_2.t(5, this.path);
    }
    if ((this.bitField0 & 32) != 0) {
      total += K3.n_2.z(6, this.offset);
    }
    if ((this.bitField0 & 64) != 0) {
      total += K3.n_2.v(7);
    }
    // Unknown fields held in l are counted as well, matching f(), which writes them last.
    total += this.l.a();
    this.k = total;
    return total;
  }

  public final String getName() {
    Serializable raw = this.name;
    if (raw instanceof String) {
      return (String)raw;
    }
    // Any value that is not a String is cast to K3.j_2, and any other type fails with
    // ClassCastException. The converted text replaces the stored value only when bytes.k() is
    // true; otherwise every call converts again.
    K3.j_2 bytes = (K3.j_2)raw;
    String text = bytes.n();
    if (bytes.k()) {
      this.name = text;
    }
    return text;
  }

  @Override
  public final boolean l() {
    int initialized = this.memoizedIsInitialized;
    if (initialized == 1) {
      return true;
    }
    if (initialized == 0) {
      return false;
    }
    // Only id is required, so the other six fields may be absent without failing the check, and
    // the result is cached.
    if (!hasId()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void f(K3.n_2 output) throws IOException {
    if ((this.bitField0 & 1) != 0) {
      output.T(1, this.id);
    }
    if ((this.bitField0 & 2) != 0) {
      K3.T1_2.B(output, 2, this.name);
    }
    if ((this.bitField0 & 4) != 0) {
      K3.T1_2.B(output, 3, this.title);
    }
    if ((this.bitField0 & 8) != 0) {
      output.T(4, this.pageCount);
    }
    if ((this.bitField0 & 16) != 0) {
      K3.T1_2.B(output, 5, this.path);
    }
    if ((this.bitField0 & 32) != 0) {
      output.T(6, this.offset);
    }
    if ((this.bitField0 & 64) != 0) {
      output.L(7, this.enabled);
    }
    this.l.f(output);
  }

  @Override
  public final K3.c_2 b() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final K3.a_2 o() {
    // This builder comes from the default instance, so it never carries this message's contents.
    return DEFAULT_INSTANCE.c();
  }

  @Override
  public final PageInfoBuilder c() {
    // The default instance gets a new builder with no merge.
    if (this == DEFAULT_INSTANCE) {
      return new PageInfoBuilder();
    }
    PageInfoBuilder builder = new PageInfoBuilder();
    builder.mergeFromMessage(this);
    return builder;
  }

  public final boolean hasId() {
    return (this.bitField0 & 1) != 0;
  }

  @Override
  public final K3.a_2 y(C3.d_2 parent) {
    PageInfoBuilder builder = new PageInfoBuilder(parent);
    // The builder's text fields start as empty strings rather than null.
    builder.name = "";
    builder.title = "";
    builder.path = "";
    return builder;
  }

  public final boolean hasName() {
    return (this.bitField0 & 2) != 0;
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
    if (other == this) {
      return true;
    }
    if (!(other instanceof PageInfo)) {
      // Objects of another type fall back to the superclass equals instead of returning false
      // outright.
      return super.equals(other);
    }
    PageInfo that = (PageInfo)other;
    // For each field, presence must match first, and values are compared only when both sides have
    // the field. Two messages whose values differ behind an unset bit therefore compare equal.
    if (hasId() != that.hasId()) {
      return false;
    }
    if (hasId() && this.id != that.id) {
      return false;
    }
    if (hasName() != that.hasName()) {
      return false;
    }
    // Text fields are compared as the Strings that the getters return, so the stored form does not
    // affect the result.
    if (hasName() && !getName().equals(that.getName())) {
      return false;
    }
    if (hasTitle() != that.hasTitle()) {
      return false;
    }
    if (hasTitle() && !getTitle().equals(that.getTitle())) {
      return false;
    }
    if (hasPageCount() != that.hasPageCount()) {
      return false;
    }
    if (hasPageCount() && this.pageCount != that.pageCount) {
      return false;
    }
    if (hasPath() != that.hasPath()) {
      return false;
    }
    if (hasPath() && !getPath().equals(that.getPath())) {
      return false;
    }
    if (hasOffset() != that.hasOffset()) {
      return false;
    }
    if (hasOffset() && this.offset != that.offset) {
      return false;
    }
    if (hasEnabled() != that.hasEnabled()) {
      return false;
    }
    if (hasEnabled() && this.enabled != that.enabled) {
      return false;
    }
    // Unknown fields must be equal too.
    return this.l.equals(that.l);
  }

  @Override
  public final int hashCode() {
    // j caches the hash, with 0 meaning not yet computed, so a hash that truly comes out as 0 is
    // recomputed on every call.
    int hash = this.j;
    if (hash != 0) {
      return hash;
    }
    hash = 779 + PageInfoDescriptors.pageInfoDescriptor.hashCode();
    if (hasId()) {
      // Each present field mixes in its field number and then its value. For example, with hash =
      // 1000 and id = 5 this gives 53 * (37 * 1000 + 1) + 5 = 53 * 37001 + 5 = 1961058.
      hash = (53 * (37 * hash + 1)) + this.id;
    }
    if (hasName()) {
      hash = (53 * (37 * hash + 2)) + getName().hashCode();
    }
    if (hasTitle()) {
      hash = (53 * (37 * hash + 3)) + getTitle().hashCode();
    }
    if (hasPageCount()) {
      hash = (53 * (37 * hash + 4)) + this.pageCount;
    }
    if (hasPath()) {
      hash = (53 * (37 * hash + 5)) + getPath().hashCode();
    }
    if (hasOffset()) {
      hash = (53 * (37 * hash + 6)) + this.offset;
    }
    if (hasEnabled()) {
      hash = (53 * (37 * hash + 7)) + K3.Y1_2.a(this.enabled);
    }

    // Unknown fields are mixed in last, for present and absent fields alike.
    hash = (29 * hash) + this.l.hashCode();
    this.j = hash;
    return hash;
  }

  public final boolean hasTitle() {
    return (this.bitField0 & 4) != 0;
  }

  public final String getTitle() {
    Serializable raw = this.title;
    if (raw instanceof String) {
      return (String)raw;
    }
    K3.j_2 bytes = (K3.j_2)raw;
    String text = bytes.n();
    if (bytes.k()) {
      this.title = text;
    }
    return text;
  }

  public final String getPath() {
    Serializable raw = this.path;
    if (raw instanceof String) {
      return (String)raw;
    }
    K3.j_2 bytes = (K3.j_2)raw;
    String text = bytes.n();
    if (bytes.k()) {
      this.path = text;
    }
    return text;
  }

  public final boolean hasPageCount() {
    return (this.bitField0 & 8) != 0;
  }

  public final boolean hasPath() {
    return (this.bitField0 & 16) != 0;
  }

  public final boolean hasEnabled() {
    return (this.bitField0 & 64) != 0;
  }

  public final boolean hasOffset() {
    return (this.bitField0 & 32) != 0;
  }
}
