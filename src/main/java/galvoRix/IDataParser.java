package galvoRix;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.model.BLETagModel;

/**
 * Turns one record read from the reader into a model, or null when there is none.
 */
public interface IDataParser {
    BLETagModel parse(BinaryReader binaryReader);
}
