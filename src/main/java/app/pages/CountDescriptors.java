/*
 * Static descriptor naming CountMessage and its field count as number 1, plus the accessor table
 * built over it.
 */
package app.pages;

/** CountMessage's descriptor, with its one field count, and its field-accessor table. */
public final class CountDescriptors {

  public static final K3.i1_2 countDescriptor = new K3.i1_2("CountMessage",
      new K3.p1_2("count", 1));

  public static final K3.S1_2 countFieldAccessorTable = new K3.S1_2(countDescriptor);
}
