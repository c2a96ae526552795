/*
 * Protobuf-style message holding one int32 field, count, with a presence bit. PARSER reads it from
 * a stream through parse; a() computes its size, f() writes it, and c() or q() turn it into a
 * CountBuilder carrying its value. Size, hash and the required-field check are each computed once
 * and memoized in k, j and memoizedIsInitialized. Those caches are never cleared here, so the
 * fields must not change after the first call.
 */
package app.pages;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Message with one field, count (number 1, bit 1 of bitField0), which l() requires.
 */
public final class CountMessage extends K3.T1_2 {

  /**
   * Built by the no-argument constructor, so its bit is clear and l() on it returns false.
   */
  public static final CountMessage DEFAULT_INSTANCE = new CountMessage();
  /**
   * Delegates to parse; the registry must not be null.
   */
  public static final K3.d_2 PARSER = new K3.d_2() {
    @Override
    public final Object a(K3.m_2 stream, K3.B1_2 registry) {
      return parse(stream, registry);
    }
  };

  public int bitField0;
  public int count;
  /**
   * -1 means not yet checked, 0 means count is missing, and 1 means complete.
   */
  public byte memoizedIsInitialized;

  public CountMessage() {
    this.memoizedIsInitialized = -1;
  }

  /**
   * This constructor leaves memoizedIsInitialized at 0, so the caller must reset it to -1.
   */
  public CountMessage(K3.F1_2 b) {
    super(b);
  }

  @Override
  public final K3.S1_2 w() {
    K3.S1_2 fieldAccessorTable = CountDescriptors.countFieldAccessorTable;
    fieldAccessorTable.c(CountMessage.class, CountBuilder.class);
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
    // Only a set count adds to the size; an unset count contributes nothing even if the field
    // holds a value.
    if ((this.bitField0 & 1) != 0) {
      total = K3.n_2.z(1, this.count);
    }
    total += this.l.a();
    this.k = total;
    return total;
  }

  public final boolean hasCount() {
    return (this.bitField0 & 1) != 0;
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
    if (!hasCount()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void f(K3.n_2 output) throws IOException {
    if ((this.bitField0 & 1) != 0) {
      output.T(1, this.count);
    }
    this.l.f(output);
  }

  @Override
  public final K3.c_2 b() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final K3.a_2 o() {
    // DEFAULT_INSTANCE.c() takes the early branch, so this always yields a fresh, empty
    // CountBuilder.
    return DEFAULT_INSTANCE.c();
  }

  @Override
  public final CountBuilder c() {
    // The default instance has nothing to merge.
    if (this == DEFAULT_INSTANCE) {
      return new CountBuilder();
    }
    CountBuilder builder = new CountBuilder();
    builder.mergeFromMessage(this);
    return builder;
  }

  @Override
  public final K3.a_2 y(C3.d_2 parent) {
    return new CountBuilder(parent);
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
    if (!(other instanceof CountMessage)) {
      return super.equals(other);
    }
    CountMessage that = (CountMessage)other;
    // An unset count never has its value compared, so two messages without count are equal
    // whatever their count fields hold.
    if (hasCount() != that.hasCount()) {
      return false;
    }
    if (hasCount() && this.count != that.count) {
      return false;
    }
    return this.l.equals(that.l);
  }

  @Override
  public final int hashCode() {
    // 0 in j means the hash is not yet computed.
    int hash = this.j;
    // A hash that comes out as 0 is recomputed on every call, since 0 also means not computed.
    if (hash != 0) {
      return hash;
    }
    hash = 779 + CountDescriptors.countDescriptor.hashCode();
    if (hasCount()) {
      // With count 5 and h the value from the line above, this gives 53 * (37 * h + 1) + 5; int
      // overflow just wraps.
      hash = (53 * (37 * hash + 1)) + this.count;
    }
    hash = (29 * hash) + this.l.hashCode();
    this.j = hash;
    return hash;
  }

  private static CountMessage parse(K3.m_2 stream, K3.B1_2 registry) {
    // This reads count until tag 0 is reached or unknownFields.p returns false.
    CountMessage msg = new CountMessage();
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
          // Tag 8 is field 1 with wire type 0, a varint. The bit is set once the value is read.
          case 8:
            msg.count = stream.readInt32();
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
      // Other throwables, such as runtime exceptions, leave unchanged and carry no partial
      // message.
      throw sneakyThrow(ex);
    } finally {
      // Runs on success and failure alike, so a partial message attached to the exception also has
      // its unknown fields.
      msg.l = unknownFields.build();
    }
    return msg;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The RuntimeException return type only lets callers write throw sneakyThrow(...); the method
    // never returns normally.
    throw (T) thrown;
  }
}
