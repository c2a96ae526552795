/*
 * Checks the page messages PageInfo, PageRequest, PageList, CountMessage and NameMessage against
 * hand-written wire bytes in both directions. Each test builds or parses a message, compares
 * toByteArray with the bytes, and compares the equality and hash of the two results. Further cases
 * show required fields stopping build and unknown or malformed content kept byte for byte. They
 * also show what a builder or an exception keeps after a parse fails, and builders rejecting
 * another message's type.
 */
package app.pages;

import static org.junit.Assert.*;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

/** The page messages over the runtime stand-in, checked against hand-encoded protobuf bytes. */
public class PagesTest {

  /**
   * Takes ints so bytes above 127 can be written as plain numbers; the cast keeps the low eight
   * bits.
   */
  static byte[] bytes(int... values) {
    byte[] out = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      out[i] = (byte) values[i];
    }
    return out;
  }

  static Object parse(K3.d_2 parser, byte[] wire) {
    return parser.a(K3.m_2.newInstance(wire), new K3.B1_2());
  }

  @Test
  public void pageInfoBuildsWritesAndParsesBack() {
    // id 5, name "hi", enabled true, then unknown field 9 = 1.
    byte[] wire = bytes(8, 5, 18, 2, 'h', 'i', 56, 1, 72, 1);
    K3.p1_2[] fields = PageInfoDescriptors.pageInfoDescriptor.fields;
    PageInfoBuilder builder = new PageInfoBuilder();
    builder.z(fields[0], 5);
    builder.z(fields[1], "hi");
    builder.t((PageInfo) parse(PageInfo.PARSER, bytes(56, 1, 72, 1)));
    PageInfo built = (PageInfo) builder.build();
    // The built message must serialise to exactly these bytes and parse back to an equal message
    // with an equal hash.
    assertArrayEquals(wire, built.toByteArray());
    PageInfo back = (PageInfo) parse(PageInfo.PARSER, wire);
    assertEquals(built, back);
    assertEquals(built.hashCode(), back.hashCode());
    // An empty builder refuses to build.
    assertThrows(IllegalStateException.class, () -> new PageInfoBuilder().build());
  }

  @Test
  public void pageRequestRoundTripsOnlyWithAnInitializedPage() {
    K3.p1_2 page = PageRequestDescriptors.pageRequestDescriptor.fields[0];
    byte[] wire = bytes(10, 2, 8, 5);
    PageRequestBuilder builder = new PageRequestBuilder();
    // The page is itself a message parsed from its own bytes.
    builder.z(page, parse(PageInfo.PARSER, bytes(8, 5)));
    PageRequest request = (PageRequest) builder.build();
    assertArrayEquals(wire, request.toByteArray());
    assertEquals(request, parse(PageRequest.PARSER, wire));

    // Empty input parses without error, unlike building with nothing set.
    assertFalse(((PageRequest) parse(PageRequest.PARSER, new byte[0])).l());
    assertThrows(IllegalStateException.class, () -> new PageRequestBuilder().build());
    PageRequest noId = (PageRequest) parse(PageRequest.PARSER, bytes(10, 2, 48, 1));
    assertFalse(noId.l());
    // A page without its id is accepted when parsed, yet the build at the end still fails.
    assertThrows(IllegalStateException.class, () -> noId.c().build());
  }

  @Test
  public void pageListParsesEntriesInOrderAndKeepsThoseReadBeforeTruncation() {
    byte[] wire = bytes(10, 2, 8, 1, 10, 2, 8, 2, 10, 2, 8, 3, 16, 9);
    PageList list = (PageList) parse(PageList.PARSER, wire);
    // Entries keep their wire order, and the trailing field adds none.
    assertEquals(3, list.entries.size());
    for (int i = 0; i < 3; i++) {
      assertEquals(i + 1, list.entries.get(i).id);
    }
    // The parsed entry list is read-only.
    assertThrows(UnsupportedOperationException.class, () -> list.entries.add(list.entries.get(0)));
    assertArrayEquals(wire, list.toByteArray());

    // Truncated input must fail to parse.
    InvalidProtocolBufferException ex = assertThrows(InvalidProtocolBufferException.class,
        () -> parse(PageList.PARSER, bytes(10, 2, 8, 1, 10, 2, 8)));
    PageList partial = (PageList) ex.j;
    // Only the one entry read in full before the truncation is kept.
    assertEquals(1, partial.entries.size());
    assertEquals(1, partial.entries.get(0).id);
  }

  @Test
  public void countAndNameRoundTripNeedTheirFieldAndMergeWhatWasReadBeforeAFailure() {
    CountBuilder count = new CountBuilder();
    count.z(CountDescriptors.countDescriptor.fields[0], 7);
    CountMessage c = (CountMessage) count.build();
    // Each single-field message serialises to that field alone and parses back equal.
    assertArrayEquals(bytes(8, 7), c.toByteArray());
    assertEquals(c, parse(CountMessage.PARSER, bytes(8, 7)));
    NameBuilder name = new NameBuilder();
    name.z(NameDescriptors.nameDescriptor.fields[0], "hi");
    NameMessage n = (NameMessage) name.build();
    assertArrayEquals(bytes(10, 2, 'h', 'i'), n.toByteArray());
    assertEquals(n, parse(NameMessage.PARSER, bytes(10, 2, 'h', 'i')));

    // That one field is required, so an empty builder throws on build.
    assertThrows(IllegalStateException.class, () -> new CountBuilder().build());
    assertThrows(IllegalStateException.class, () -> new NameBuilder().build());

    // Field 2's varint is cut off after the field that the builder keeps.
    CountBuilder cut = new CountBuilder();
    assertThrows(InvalidProtocolBufferException.class,
        () -> cut.mergeFromStream(K3.m_2.newInstance(bytes(8, 7, 16)), new K3.B1_2()));
    // The count read before the failure stays in the builder, so it builds a message equal to c.
    assertEquals(c, cut.build());
    NameBuilder cutName = new NameBuilder();
    assertThrows(InvalidProtocolBufferException.class,
        () -> cutName.mergeFromStream(K3.m_2.newInstance(bytes(10, 2, 'h', 'i', 16)), new K3.B1_2()));
    // The same holds for the name read before the failure.
    assertEquals(n, cutName.build());
  }

  @Test
  public void wireRulesHold() {
    // A negative int32 takes 10 bytes; invalid UTF-8 reads as U+FFFD and writes back unchanged;
    // unknown fixed64, fixed32, group and length-delimited fields are kept byte for byte.
    byte[][] wires = {
        bytes(8, 1, 48, 255, 255, 255, 255, 255, 255, 255, 255, 255, 1),
        bytes(8, 1, 18, 1, 255),
        bytes(8, 1, 81, 1, 2, 3, 4, 5, 6, 7, 8, 93, 1, 2, 3, 4, 99, 8, 1, 100, 106, 1, 'x')};
    // Each array must come back exactly, so none of these inputs is normalised.
    for (byte[] wire : wires) {
      assertArrayEquals(wire, ((PageInfo) parse(PageInfo.PARSER, wire)).toByteArray());
    }
    assertEquals(-1, ((PageInfo) parse(PageInfo.PARSER, wires[0])).offset);
    assertEquals("\uFFFD", ((PageInfo) parse(PageInfo.PARSER, wires[1])).getName());

    // A page read twice merges, as embedded messages do.
    PageRequest twice = (PageRequest) parse(PageRequest.PARSER,
        bytes(10, 2, 8, 5, 10, 4, 18, 2, 'h', 'i'));
    // The id comes from the first occurrence and the name from the second.
    assertEquals(5, twice.getPage().id);
    assertEquals("hi", twice.getPage().getName());
  }

  @Test
  public void buildersRefuseAnotherMessagesTypeAndFields() {
    // A CountBuilder throws IllegalArgumentException when handed a NameMessage or one of its field
    // descriptors.
    assertThrows(IllegalArgumentException.class,
        () -> new CountBuilder().t(NameMessage.DEFAULT_INSTANCE));
    assertThrows(IllegalArgumentException.class,
        () -> new CountBuilder().z(NameDescriptors.nameDescriptor.fields[0], "x"));
  }
}
