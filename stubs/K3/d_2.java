// Stand-in for the protobuf runtime that the app bundles under obfuscated names: the parser.
package K3;

/** A parser of one message type. */
public abstract class d_2 {

  /**
   * Reads fields from stream until its end (or an end-group tag) and returns the message, required
   * fields or not. A failure is an InvalidProtocolBufferException whose j holds what was read.
   */
  public abstract Object a(m_2 stream, B1_2 registry);
}
