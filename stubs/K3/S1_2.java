// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the field-accessor
// table.
package K3;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Sets and adds the fields of one message type's builder by descriptor: through the builder's
 * public field of the descriptor's name, and, for a set, bit 1 << (the field's place in the
 * descriptor) of the builder's bitField0.
 */
public final class S1_2 {

  private final i1_2 descriptor;
  private Field[] builderFields;
  private Field bitField0;

  public S1_2(i1_2 descriptor) {
    this.descriptor = descriptor;
  }

  /** Readies the table for builderClass, once, and returns it. L and C need no message class. */
  public S1_2 c(Class<?> messageClass, Class<?> builderClass) {
    if (this.builderFields == null) {
      try {
        Field[] found = new Field[this.descriptor.fields.length];
        for (int i = 0; i < found.length; i++) {
          // Looks up a public builder field by the descriptor's name; protobuf's
          // FieldAccessorTable finds the builder's generated accessor methods instead.
          found[i] = builderClass.getField(this.descriptor.fields[i].name);
        }
        this.bitField0 = builderClass.getField("bitField0");
        this.builderFields = found;
      } catch (NoSuchFieldException ex) {
        throw new IllegalStateException(ex);
      }
    }
    return this;
  }

  void set(F1_2 builder, p1_2 field, Object value) {
    int index = indexOf(field);
    try {
      this.builderFields[index].set(builder, value);
      this.bitField0.setInt(builder, this.bitField0.getInt(builder) | 1 << index);
    } catch (IllegalAccessException ex) {
      throw new IllegalStateException(ex);
    }
  }

  @SuppressWarnings("unchecked")
  void add(F1_2 builder, p1_2 field, Object value) {
    Object list;
    try {
      list = this.builderFields[indexOf(field)].get(builder);
    } catch (IllegalAccessException ex) {
      throw new IllegalStateException(ex);
    }
    if (!(list instanceof List)) {
      throw new UnsupportedOperationException(field.name + " is not a repeated field.");
    }
    ((List<Object>) list).add(value);
  }

  private int indexOf(p1_2 field) {
    for (int i = 0; i < this.descriptor.fields.length; i++) {
      if (this.descriptor.fields[i] == field) {
        return i;
      }
    }
    throw new IllegalArgumentException(field.name + " is not a field of " + this.descriptor.name);
  }
}
