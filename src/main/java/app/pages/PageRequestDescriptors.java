/*
 * Static descriptor naming PageRequest and its embedded field page as number 1, plus the accessor
 * table built over it.
 */
package app.pages;

/** PageRequest's descriptor, with its one field page, and its field-accessor table. */
public final class PageRequestDescriptors {

  public static final K3.i1_2 pageRequestDescriptor = new K3.i1_2("PageRequest",
      new K3.p1_2("page", 1));

  public static final K3.S1_2 pageRequestFieldAccessorTable = new K3.S1_2(pageRequestDescriptor);
}
