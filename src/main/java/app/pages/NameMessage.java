/*
 * Protobuf-style message with one string field, name, and a presence bit. PARSER reads it through
 * parse, which stores name as raw bytes; getName turns those into a String on demand and caches
 * it. a() and f() work on the stored form directly, while equals and hashCode go through getName,
 * so they may convert and cache the name. Size, hash and the required-field check are memoized in
 * k, j and memoizedIsInitialized and never cleared here, so fields must not change after the first
 * call.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.Serializable;

/**
 * Message with one field, name (number 1, bit 1 of bitField0), which l() requires.
 */
public final class NameMessage extends K3.T1_2 {

  /**
   * Built by the no-argument constructor, so hasName() is false and l() returns false on it.
   */
  public static final NameMessage DEFAULT_INSTANCE = new NameMessage();
  public static final K3.d_2 PARSER = new K3.d_2() {
    @Override
    public final Object a(K3.m_2 stream, K3.B1_2 registry) {
      return parse(stream, registry);
    }
  };

  public int bitField0;
  /**
   * This holds a String or, as parsed, a K3.j_2.
   */
  public volatile Serializable name;
  /**
   * -1 means not yet checked, 0 means name is missing, and 1 means complete.
   */
  public byte memoizedIsInitialized;

  public NameMessage() {
    this.memoizedIsInitialized = -1;
    // An empty name with the bit clear still counts as unset; presence comes only from bitField0.
    this.name = "";
  }

  /**
   * This constructor leaves memoizedIsInitialized at 0, so the caller must reset it to -1.
   */
  public NameMessage(K3.F1_2 b) {
    super(b);
  }

  @Override
  public final K3.S1_2 w() {
    K3.S1_2 fieldAccessorTable = NameDescriptors.nameFieldAccessorTable;
    fieldAccessorTable.c(NameMessage.class, NameBuilder.class);
    return fieldAccessorTable;
  }

  @Override
  public final int a() {
    // -1 in k means the size is not yet computed. The total is stored back in k.
    int total = this.k;
    if (total != -1) {
      return total;
    }
    total = 0;
    if ((this.bitField0 & 1) != 0) {
      total = K3.T1_2.t(1, this.name);
    }
    total += this.l.a();
    this.k = total;
    return total;
  }

  public final boolean hasName() {
    return (this.bitField0 & 1) != 0;
  }

  public final String getName() {
    // The converted String replaces the bytes only when they are valid UTF-8.
    Serializable raw = this.name;
    // A String already stored returns at once; otherwise raw is cast to K3.j_2, so any other type
    // throws ClassCastException.
    if (raw instanceof String) {
      return (String)raw;
    }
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
    if (!hasName()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void f(K3.n_2 output) throws IOException {
    if ((this.bitField0 & 1) != 0) {
      K3.T1_2.B(output, 1, this.name);
    }
    this.l.f(output);
  }

  @Override
  public final K3.c_2 b() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final K3.a_2 o() {
    // This goes through the default instance's early branch in c() and so always gets a fresh
    // NameBuilder.
    return DEFAULT_INSTANCE.c();
  }

  @Override
  public final NameBuilder c() {
    // The default instance has nothing to merge.
    if (this == DEFAULT_INSTANCE) {
      return new NameBuilder();
    }
    NameBuilder builder = new NameBuilder();
    builder.mergeFromMessage(this);
    return builder;
  }

  @Override
  public final K3.a_2 y(C3.d_2 parent) {
    // The builder's name starts as "", as in the no-argument constructor.
    NameBuilder builder = new NameBuilder(parent);
    builder.name = "";
    return builder;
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
    if (!(other instanceof NameMessage)) {
      return super.equals(other);
    }
    NameMessage that = (NameMessage)other;
    // Names are compared only when both are set; comparing through getName makes a byte form and a
    // String form of the same text equal.
    if (hasName() != that.hasName()) {
      return false;
    }
    if (hasName() && !getName().equals(that.getName())) {
      return false;
    }
    return this.l.equals(that.l);
  }

  @Override
  public final int hashCode() {
    // 0 in j means the hash is not yet computed.
    int hash = this.j;
    // A computed hash of 0 is recomputed on each call, since 0 also marks it as not computed.
    if (hash != 0) {
      return hash;
    }
    hash = 779 + NameDescriptors.nameDescriptor.hashCode();
    if (hasName()) {
      // With h from the line above and name "ab", this is 53 * (37 * h + 1) + "ab".hashCode(),
      // which is 3105; overflow wraps.
      hash = (53 * (37 * hash + 1)) + getName().hashCode();
    }
    hash = (29 * hash) + this.l.hashCode();
    this.j = hash;
    return hash;
  }

  private static NameMessage parse(K3.m_2 stream, K3.B1_2 registry) {
    // This reads name until tag 0 is reached or unknownFields.p returns false.
    NameMessage msg = new NameMessage();
    // Fails fast on a null registry.
    registry.getClass();
    K3.x2_2 unknownFields = K3.B2_2.m();

    try {
      boolean done = false;

      while (!done) {
        int tag = stream.A();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2. The bytes are kept as read; getName turns them into
          // text.
          case 10:
            msg.name = stream.readBytes();
            msg.bitField0 |= 1;
            break;
          default:
            if (!unknownFields.p(tag, stream)) {
              done = true;
            }
            break;
        }
      }
    } catch (Throwable ex) {
      // The partly read msg is attached through j so the caller can recover it.
      if (ex instanceof InvalidProtocolBufferException) {
        ((InvalidProtocolBufferException) ex).j = msg;
        throw sneakyThrow(ex);
      }
      if (ex instanceof IOException) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException((IOException) ex);
        wrapped.j = msg;
        throw sneakyThrow(wrapped);
      }
      // Other throwables leave unchanged and carry no partial message.
      throw sneakyThrow(ex);
    } finally {
      // Runs whether or not parsing failed, so an attached partial message also holds its unknown
      // fields.
      msg.l = unknownFields.build();
    }
    return msg;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Declared to return RuntimeException only so callers can write throw sneakyThrow(...); it
    // never returns.
    throw (T) thrown;
  }
}
