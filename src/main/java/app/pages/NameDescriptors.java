/*
 * Static descriptor naming NameMessage and its field name as number 1, plus the accessor table
 * over it.
 */
package app.pages;

/** NameMessage's descriptor, with its one field name, and its field-accessor table. */
public final class NameDescriptors {

  public static final K3.i1_2 nameDescriptor = new K3.i1_2("NameMessage",
      new K3.p1_2("name", 1));

  public static final K3.S1_2 nameFieldAccessorTable = new K3.S1_2(nameDescriptor);
}
