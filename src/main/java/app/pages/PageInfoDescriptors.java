/*
 * Static descriptor naming PageInfo and its seven fields with numbers 1 to 7, which match the tags
 * PageInfoParser reads, plus the accessor table built over it.
 */
package app.pages;

/**
 * PageInfo's descriptor, its fields named as PageInfoBuilder names them, and its field-accessor
 * table.
 */
public final class PageInfoDescriptors {

  public static final K3.i1_2 pageInfoDescriptor = new K3.i1_2("PageInfo",
      new K3.p1_2("id", 1),
      new K3.p1_2("name", 2),
      new K3.p1_2("title", 3),
      new K3.p1_2("pageCount", 4),
      new K3.p1_2("path", 5),
      new K3.p1_2("offset", 6),
      new K3.p1_2("enabled", 7));

  public static final K3.S1_2 pageInfoFieldAccessorTable = new K3.S1_2(pageInfoDescriptor);
}
