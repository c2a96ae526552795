/*
 * Holds a repeated list of PageInfo entries; a() recomputes their summed size plus l's on every
 * call, and f() writes the entries in list order.
 */
package app.pages;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Message with one repeated field, entries (number 1), each a PageInfo. PageListParser fills it;
 * it has no builder.
 */
public final class PageList implements K3.g2_2 {

  public static final PageListParser PARSER = new PageListParser();

  public List<PageInfo> entries;
  public K3.B2_2 l;

  public PageList() {
    // Collections.emptyList() cannot be added to, so a caller must assign a new list rather than
    // add to this one.
    this.entries = Collections.emptyList();
    this.l = K3.B2_2.m().build();
  }

  @Override
  public final int a() {
    int total = 0;
    for (PageInfo entry : this.entries) {
      total += K3.n_2.C(1, entry);
    }
    return total + this.l.a();
  }

  @Override
  public final void f(K3.n_2 output) throws IOException {
    for (PageInfo entry : this.entries) {
      output.V(1, entry);
    }
    this.l.f(output);
  }
}
