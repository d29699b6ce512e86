/*
 * Decodes one stored health event record with EventDataParser and checks two things: multi-byte
 * fields are read low byte first, and a sentinel reading becomes N/A.
 */
package com.talrilor.eventpaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrilor.model.SavedEventModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventDataParserTest {

    @Test
    public void healthEventIsDecodedLittleEndian() {
        byte[] record = {
                0x00,                               // status: type 0 (health)
                0x34, 0x12,                         // event id 0x1234
                0x00, 0x5E, (byte) 0xD0, (byte) 0xB2, // time
                0x34, 0x12, 0x02,                   // serial: word 0x1234 + 0x02 * 65536
                (byte) 0xE7, (byte) 0xFF,           // -25 tenths
                (byte) 0xA8, (byte) 0xFD,           // -600: no reading
                0x00, 0x00};
        SavedEventModel event = new EventDataParser(RuntimeEnvironment.getApplication()).getEventModel(record, (byte) 7);

        // 0x34 then 0x12, read low byte first, is 0x1234, which is 4660.
        assertEquals(4660, event.getEventId());
        // The three serial bytes give 0x1234 plus 0x02 times 65536, so 4660 + 131072 = 135732,
        // shown as decimal text.
        assertEquals("135732", event.getSerialNumber());
        // 0xFFE7 as a signed 16-bit value is -25 tenths, so the text starts with -2.5; startsWith
        // allows a unit after it.
        assertTrue(event.getEventKeyValue().get("RegulationProbeTemp").startsWith("-2.5"));
        assertEquals("N/A", event.getEventKeyValue().get("DefrostProbeTemp"));
    }
}
