// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the builder base.
package K3;

/** The builder base. m holds the unknown fields that the built message takes. */
public abstract class F1_2 implements a_2, Cloneable {

  public B2_2 m;

  /** parent is not kept: see K(). */
  public F1_2(C3.d_2 parent) {
    this.m = B2_2.EMPTY;
  }

  /** The field-accessor table, readied. */
  public abstract S1_2 G();

  /** Sets the unknown fields. */
  public abstract a_2 B(B2_2 l);

  /** The message, required fields or not. */
  public abstract c_2 e();

  /** The message, required fields or not. */
  public abstract c_2 o();

  public abstract i1_2 j();

  /** True when every required field is set. */
  public abstract boolean l();

  public abstract f2_2 h(m_2 stream, B1_2 registry);

  /** The default instance. */
  public abstract c_2 b();

  /** Sets a field by its descriptor. */
  public abstract a_2 z(p1_2 field, Object value);

  /** Merges unknown fields. */
  public abstract a_2 w(B2_2 l);

  /** The message; throws a_2.y(message) when a required field is missing. */
  public abstract g2_2 build();

  /** The message; throws a_2.y(message) when a required field is missing. */
  public abstract c_2 n();

  /** Adds to a repeated field by its descriptor. */
  public abstract a_2 m(p1_2 field, Object value);

  /** Merges a message. */
  public abstract a_2 t(c_2 message);

  /** Merges what the stream holds. */
  public abstract a_2 s_3(m_2 stream, B1_2 registry);

  /**
   * Called when a field changed. Protobuf tells a parent builder here; no builder of the app has a
   * parent that listens, so there is nothing to do.
   */
  public void K() {
  }

  /** Called when a message was built; for the same reason as in K() there is nothing to do. */
  public void J() {
  }

  /** Sets field to value, and marks it set, through the field-accessor table. */
  public void L(p1_2 field, Object value) {
    G().set(this, field, value);
    K();
  }

  /** Adds value to repeated field through the field-accessor table. */
  public void C(p1_2 field, Object value) {
    G().add(this, field, value);
    K();
  }

  /** A copy of this builder. */
  public F1_2 D() {
    try {
      // Object.clone copies fields shallowly, so the copy shares mutable field values; protobuf's
      // builder clone builds a fresh builder and merges buildPartial() into it.
      return (F1_2) super.clone();
    } catch (CloneNotSupportedException ex) {
      throw new AssertionError(ex);
    }
  }

  /** Merges unknown fields after those held. */
  public void H(B2_2 other) {
    this.m = this.m.plus(other);
    K();
  }

  /**
   * Merges a message. Each builder merges its own type itself and hands any other here, which
   * protobuf refuses.
   */
  public void u(c_2 message) {
    // Throws for any message; protobuf's AbstractMessage.Builder throws only when the descriptor
    // differs and otherwise merges field by field.
    throw new IllegalArgumentException("A " + getClass().getSimpleName() + " cannot merge a "
        + message.getClass().getSimpleName() + ": mergeFrom(Message) can only merge messages of"
        + " the same type.");
  }
}
