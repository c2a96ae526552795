/*
 * Accumulates one optional text value and turns it into NameMessage instances. Presence lives in
 * bit 0 of bitField0. e() copies the name onto a new message and sets the message's flag from that
 * bit, and build() and n() throw instead of returning a message whose l() is false. Input comes
 * from another NameMessage through mergeFromMessage, or from a stream through mergeFromStream,
 * which parses a whole message and then merges it.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.Serializable;

public final class NameBuilder extends K3.F1_2 {

  /**
   * Starts as the empty string in the no-argument constructor but stays null with the parent
   * constructor. mergeFromMessage stores the source's name in whatever form it has.
   */
  public Serializable name;
  public int bitField0;

  public NameBuilder() {
    super((C3.d_2) null);
    this.name = "";
    // Reads the default instance so that NameMessage is initialized.
    NameMessage defaultInstance = NameMessage.DEFAULT_INSTANCE;
  }

  public NameBuilder(C3.d_2 parent) {
    super(parent);
  }

  @Override
  public final K3.S1_2 G() {
    K3.S1_2 ft = NameDescriptors.nameFieldAccessorTable;
    ft.c(NameMessage.class, NameBuilder.class);
    return ft;
  }

  @Override
  public final K3.a_2 B(K3.B2_2 l) {
    this.m = l;
    K();
    return this;
  }

  @Override
  public final NameMessage e() {
    NameMessage result = new NameMessage(this);
    result.memoizedIsInitialized = -1;
    int mask = this.bitField0;
    int flag = 0;
    // Only the flag depends on the presence bit; the name is copied unconditionally. With
    // bitField0 = 0 and name "x", the message receives name "x" but bitField0 0.
    if ((mask & 1) != 0) {
      flag = 1;
    }
    result.name = this.name;
    result.bitField0 = flag;
    J();
    return result;
  }

  @Override
  public final void u(K3.c_2 message) {
    if (message instanceof NameMessage) {
      mergeFromMessage((NameMessage) message);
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
    return NameDescriptors.nameDescriptor;
  }

  @Override
  public final boolean l() {
    return (this.bitField0 & 1) != 0;
  }

  @Override
  public final K3.f2_2 h(K3.m_2 stream, K3.B1_2 registry) {
    mergeFromStream(stream, registry);
    return this;
  }

  @Override
  public final K3.c_2 b() {
    return NameMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final K3.a_2 z(K3.p1_2 field, Object value) {
    L(field, value);
    return this;
  }

  @Override
  public final Object clone() {
    return (NameBuilder) D();
  }

  @Override
  public final K3.a_2 w(K3.B2_2 l) {
    H(l);
    return this;
  }

  @Override
  public final K3.g2_2 build() {
    NameMessage msg = e();
    if (!msg.l()) {
      throw K3.a_2.y(msg);
    }
    return msg;
  }

  @Override
  public final K3.c_2 n() {
    NameMessage msg = e();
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

  public final void mergeFromMessage(NameMessage msg) {
    // Merging the shared default instance returns before any field or the unknown data in msg.l is
    // touched.
    if (msg == NameMessage.DEFAULT_INSTANCE) {
      return;
    }
    // An unset name in the source leaves this builder's name and bit untouched.
    if (msg.hasName()) {
      this.bitField0 |= 1;
      this.name = msg.name;
      K();
    }
    H(msg.l);
    K();
  }

  @Override
  public final K3.a_2 t(K3.c_2 message) {
    if (message instanceof NameMessage) {
      mergeFromMessage((NameMessage) message);
      return this;
    }
    // Input that is not a NameMessage goes to the superclass u, the same fallback that u() above
    // uses.
    super.u(message);
    return this;
  }

  @Override
  public final K3.a_2 s_3(K3.m_2 stream, K3.B1_2 registry) {
    mergeFromStream(stream, registry);
    return this;
  }

  public final void mergeFromStream(K3.m_2 stream, K3.B1_2 registry) {
    NameMessage parsed = null;
    try {
      parsed = (NameMessage) NameMessage.PARSER.a(stream, registry);
    } catch (Throwable ex) {
      if (ex instanceof InvalidProtocolBufferException) {
        InvalidProtocolBufferException invalid = (InvalidProtocolBufferException) ex;
        // Whatever message the exception carries in j is kept in parsed, so the finally block
        // merges it before the unwrapped cause is rethrown. When j is null, nothing is merged.
        parsed = (NameMessage) invalid.j;
        throw sneakyThrow(invalid.unwrapIOException());
      }
      // Any other throwable propagates unchanged, and with parsed still null nothing is merged.
      throw sneakyThrow(ex);
    } finally {
      if (parsed != null) {
        mergeFromMessage(parsed);
      }
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
