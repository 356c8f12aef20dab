/*
 * Exercises PlayerBridge's media helpers without a player: seek search over a hand-built byte
 * stream, track output lookup by type, and event record encoding. search uses a zero-offset
 * TimestampMapper so timestamps pass through unchanged, runs findSeekPosition from a start offset,
 * and compares type, timestamp and byte position as one list.
 */
package app.bridge;

import static org.junit.Assert.*;

import emsg.EventRecord;
import extractor.DiscardingTrackSink;
import extractor.SearchResult;
import extractor.SeekInput;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import source.SampleBuffer;
import util.ParsableBytes;
import util.TimestampMapper;

@RunWith(RobolectricTestRunner.class)
public class MediaInternalsTest {
    /**
     * Equals Long.MIN_VALUE plus one, and is the timestamp the type 0 results are expected to
     * carry.
     */
    private static final long UNSET = -9223372036854775807L;

    /** Packs with SCR bases 0, 90000, 180000 (0 s, 1 s, 2 s) at offsets 0, 40, 68; 96 bytes. */
    private static byte[] stream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each pack is a 14-byte header plus a 14-byte block, and only the first pack adds a
        // 12-byte block. That gives offsets 0, 40 and 68, and 96 bytes in all.
        for (long base = 0; base <= 180000; base += 90000) {
            // Each header byte takes a slice of base by shift and mask, with fixed bits ORed in.
            int[] header = {0, 0, 1, 0xBA, (int) (0x44 | base >> 27 & 0x38 | base >> 28 & 3), (int) (base >> 20 & 0xFF),
                    (int) (base >> 12 & 0xF8 | 4 | base >> 13 & 3), (int) (base >> 5 & 0xFF), (int) (base << 3 & 0xF8 | 4),
                    1, 1, 0x89, 0xC3, 0xF8};
            for (int b : header) out.write(b);
            if (base == 0) out.write(new byte[] {0, 0, 1, (byte) 0xBB, 0, 6, 1, 2, 3, 4, 5, 6}, 0, 12);
            out.write(new byte[] {0, 0, 1, (byte) 0xE0, 0, 8, 9, 9, 9, 9, 9, 9, 9, 9}, 0, 14);
        }
        return out.toByteArray();
    }

    private static void search(byte[] data, long position, long targetUs, int type, long timestampUs, long bytePosition) {
        PlayerBridge bridge = new PlayerBridge(new TimestampMapper(0), new ParsableBytes(), true);
        SearchResult result = bridge.findSeekPosition(new SeekInput(data, position), targetUs);
        assertEquals(Arrays.asList(type, timestampUs, bytePosition),
                Arrays.asList(result.type, result.timestampUs, result.bytePosition));
    }

    @Test
    public void seekSearchFindsPackNearOrBeforeTargetOrReportsLast() {
        // Targets of 1.05 s and 1.5 s both lie between the 1 s and 2 s packs and give the same
        // answer, byte 44 with the unset timestamp. A target of 5 s lies past the last pack, so
        // type -2 returns the last timestamp, 2 s, and the stream end, 96.
        search(stream(), 0, 1_050_000, 0, UNSET, 44);
        search(stream(), 0, 1_500_000, 0, UNSET, 44);
        search(stream(), 0, 5_000_000, -2, 2_000_000, 96);
    }

    @Test
    public void seekSearchTargetBeforeFirstTimestamp() {
        // Starting at the second pack, the first timestamp found, 1 s, is already past the 0.5 s
        // target, so type -1 reports it with the start position 40.
        search(stream(), 40, 500_000, -1, 1_000_000, 40);
    }

    @Test
    public void seekSearchTruncatedPackOrNoPack() {
        // Cut at 50 bytes, the stream ends inside the second pack, so the last timestamp found is
        // 1 s and the position is the cut.
        search(Arrays.copyOf(stream(), 50), 0, 5_000_000, -2, 1_000_000, 50);
        PlayerBridge bridge = new PlayerBridge(new TimestampMapper(0), new ParsableBytes(), true);
        // Thirty zero bytes hold no pack, so the shared NO_RESULT instance is expected.
        assertSame(SearchResult.NO_RESULT, bridge.findSeekPosition(new SeekInput(new byte[30], 0), 0));
        bridge.writeEndMarker();
        // writeEndMarker is expected to leave the secondary buffer pointing at the shared empty
        // array.
        assertSame(util.Util.EMPTY_BYTES, ((ParsableBytes) bridge.secondary).data);
    }

    @Test
    public void trackOutputMatchesTypeOrDiscards() {
        SampleBuffer[] buffers = {new SampleBuffer(), new SampleBuffer()};
        PlayerBridge bridge = new PlayerBridge(new int[] {1, 2}, buffers, true);
        // Type 2 is the second entry of the type array, so the second buffer comes back; an
        // unlisted type gets a discarding sink rather than null.
        assertSame(buffers[1], bridge.getTrackOutput(2));
        assertTrue(bridge.getTrackOutput(5) instanceof DiscardingTrackSink);
    }

    @Test
    public void encodeRecordWritesEventMessageLayout() {
        PlayerBridge bridge = new PlayerBridge(18);
        // This first encode only shows that the next output contains nothing left over from it.
        bridge.encodeRecord(new EventRecord("urn:x", "1", 5, 6, new byte[8]));
        // For ("ab", "c", 7, 9, {1, 2, 3}) the expected bytes are "ab" and "c", each ended by a
        // zero byte, then 7 and 9 as 8-byte big-endian numbers, then the payload: 24 bytes in all.
        assertArrayEquals(new byte[] {'a', 'b', 0, 'c', 0, 0, 0, 0, 0, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, 9, 1, 2, 3},
                bridge.encodeRecord(new EventRecord("ab", "c", 7, 9, new byte[] {1, 2, 3})));
    }
}
