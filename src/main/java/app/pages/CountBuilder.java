/*
 * Accumulates one optional integer count and turns it into CountMessage instances. Presence lives
 * in bit 0 of bitField0, and e() copies both that bit and the value onto a new message. build()
 * and n() throw instead of returning a message whose l() is false. Input comes either from another
 * CountMessage through mergeFromMessage, or from a stream through mergeFromStream, which parses a
 * whole message first and then merges it. Both paths therefore follow the same copy rules.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

public final class CountBuilder extends K3.F1_2 {

  /**
   * Only bit 0 is read or set in this class; when it is set, count holds a value.
   */
  public int bitField0;
  public int count;

  public CountBuilder() {
    super((C3.d_2) null);
    // Reads the default instance so that CountMessage is initialized.
    CountMessage defaultInstance = CountMessage.DEFAULT_INSTANCE;
  }

  public CountBuilder(C3.d_2 parent) {
    super(parent);
  }

  @Override
  public final K3.S1_2 G() {
    K3.S1_2 ft = CountDescriptors.countFieldAccessorTable;
    ft.c(CountMessage.class, CountBuilder.class);
    return ft;
  }

  @Override
  public final K3.a_2 B(K3.B2_2 l) {
    this.m = l;
    K();
    return this;
  }

  @Override
  public final CountMessage e() {
    CountMessage result = new CountMessage(this);
    result.memoizedIsInitialized = -1;
    // The message's flag is rebuilt here rather than copied, so only the count bit can reach it.
    // With bitField0 = 1 and count = 7, the result gets count 7 and bitField0 1. With bitField0 =
    // 0, result.count is not assigned here and bitField0 is 0.
    int mask = this.bitField0;
    int flag = 0;
    if ((mask & 1) != 0) {
      result.count = this.count;
      flag = 1;
    }
    result.bitField0 = flag;
    J();
    return result;
  }

  @Override
  public final void u(K3.c_2 message) {
    if (message instanceof CountMessage) {
      mergeFromMessage((CountMessage) message);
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
    return CountDescriptors.countDescriptor;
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
    return CountMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final K3.a_2 z(K3.p1_2 field, Object value) {
    L(field, value);
    return this;
  }

  @Override
  public final Object clone() {
    return (CountBuilder) D();
  }

  @Override
  public final K3.a_2 w(K3.B2_2 l) {
    H(l);
    return this;
  }

  @Override
  public final K3.g2_2 build() {
    CountMessage msg = e();
    // Here and in n(), a message that fails its own l() check is never returned; the result of
    // K3.a_2.y(msg) is thrown instead.
    if (!msg.l()) {
      throw K3.a_2.y(msg);
    }
    return msg;
  }

  @Override
  public final K3.c_2 n() {
    CountMessage msg = e();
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

  public final void mergeFromMessage(CountMessage msg) {
    // Merging the shared default instance returns before any field or the unknown data in msg.l is
    // touched.
    if (msg == CountMessage.DEFAULT_INSTANCE) {
      return;
    }
    // An unset count in the source leaves this builder's count and bit as they were, so a merge
    // overwrites only values the source holds.
    if (msg.hasCount()) {
      int c = msg.count;
      this.bitField0 |= 1;
      this.count = c;
      K();
    }
    H(msg.l);
    K();
  }

  @Override
  public final K3.a_2 t(K3.c_2 message) {
    if (message instanceof CountMessage) {
      mergeFromMessage((CountMessage) message);
      return this;
    }
    // Input that is not a CountMessage goes to the superclass u, the same fallback that u() above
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
    CountMessage parsed = null;
    try {
      parsed = (CountMessage) CountMessage.PARSER.a(stream, registry);
    } catch (Throwable ex) {
      if (ex instanceof InvalidProtocolBufferException) {
        InvalidProtocolBufferException invalid = (InvalidProtocolBufferException) ex;
        // Whatever message the exception carries in j is kept in parsed, so the finally block
        // merges it before the unwrapped cause leaves the method. When j is null, nothing is
        // merged.
        parsed = (CountMessage) invalid.j;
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
