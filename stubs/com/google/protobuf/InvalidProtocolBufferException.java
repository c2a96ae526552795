// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the parse error,
// kept under its own name as the app refers to it.
package com.google.protobuf;

import java.io.IOException;

/** Bytes that do not parse, or an input that failed while reading. */
public class InvalidProtocolBufferException extends IOException {

  /** The message read so far; the parser that failed sets it. */
  public K3.g2_2 j;

  public InvalidProtocolBufferException(String description) {
    super(description);
  }

  public InvalidProtocolBufferException(IOException cause) {
    super(cause.getMessage(), cause);
  }

  /** The IOException that this one wraps, or this one when it wraps none. */
  public IOException unwrapIOException() {
    return getCause() instanceof IOException ? (IOException) getCause() : this;
  }
}
