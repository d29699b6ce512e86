/*
 * Parses the fixed header that can lead an image buffer. When the first bytes match headerPattern,
 * the constructor reads the sizes of two images, an error code, a flash sequence, a capture time,
 * an 18-character serial and a run of camera settings. It then reads raw-image dimensions when
 * exactly two settings were read. A parsed header sets headerSize to 512, the block a caller
 * treats as header; without a match headerSize stays 0 and cameraSettings stays null.
 */
package galvoRix;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.Utils;

import java.io.IOException;
import java.util.ArrayList;

public class ImageHeader {
    public long image1size;
    public long image2size;
    public long errorCode;
    public long flashSequence;
    public long captureTime;
    public String deviceSerial;
    public CameraSettings[] cameraSettings;
    public int headerSize;
    public boolean IsRawImage;
    public int RawImageWidth;
    public int RawImageHeight;
    public boolean hasHeader;
    public boolean hasExtraData;
    /**
     * Four-byte signature checked at the start of the buffer; the first readUInt below consumes
     * it.
     */
    byte[] headerPattern = { (byte)0x01, (byte)0xEF, (byte)0xCD, (byte)0xAB };
    byte[] patternToSearch = { (byte)0xFF, (byte)0xFE, (byte)0x03};

    public ImageHeader(byte[] bytes)
    {

        int offset = 0;
        headerSize=0;
        hasHeader = Utils.IsMatch(bytes, offset, headerPattern);

        ArrayList<CameraSettings> list = new ArrayList<CameraSettings>();

        if (hasHeader) {
            BinaryReader br = null;
            try {
                br = new BinaryReader(bytes);
                // skip the header pattern
                br.readUInt();
                image1size = br.readUInt();
                image2size = br.readUInt();
                errorCode = br.readUInt();
                flashSequence = br.readUInt();
                captureTime = br.readUInt();
                try {
                    this.deviceSerial = br.readString(18);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The reader position is unknown, so no further fields are parsed.
                    headerSize=512;
                    cameraSettings = new CameraSettings[0];
                    return;
                }

                // Skips a two-byte word between the serial and the first camera setting.
                br.readWord();
                // read camera settings until no more valid entries are found
                while(true) {

                    CameraSettings cs;
                    cs = new CameraSettings();
                    // The loop ends at the first entry whose read reports failure; that entry is
                    // not kept.
                    boolean success = cs.read(br);
                    if (!success) {

                        break;
                    } else {
                        list.add(cs);
                    }
                }
                // Raw-image fields follow only when exactly two settings were read: four skipped
                // bytes, a type byte where 0x02 means raw, one skipped byte, then width and height
                // words.
                if (list.size()==2)
                {
                    try {
                        br.readString(4);
                        this.IsRawImage = (byte)br.read() == 0x02 ? true : false;

                        if (this.IsRawImage)
                        {
                            br.read();
                            this.RawImageWidth= br.readWord();
                            this.RawImageHeight= br.readWord();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // The header block is counted as 512 bytes no matter how many bytes were actually
                // read.
                headerSize=512;

            }
            finally
            {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {

                    }
                }
            }
            cameraSettings = list.toArray(new CameraSettings[list.size()]);
        }
    }



}
