/*
 * Bundles a list of command data entries with a raw byte buffer. Both start empty and non-null.
 * The getters return the live objects, so appending through them changes this holder, and the
 * setters replace them by reference.
 */
package galvoRix;

import com.zendeto.androidlelibrary.model.CommandDataModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ValidPasswordCommandData
{
    private ArrayList<CommandDataModel> listData=new ArrayList<>();
    private ByteArrayOutputStream rawData = new ByteArrayOutputStream();

    public ArrayList<CommandDataModel> getListData() {
        return listData;
    }

    public void setListData(ArrayList<CommandDataModel> listData) {
        this.listData = listData;
    }

    public ByteArrayOutputStream getRawData() {
        return rawData;
    }

    public void setRawData(ByteArrayOutputStream rawData) {
        this.rawData = rawData;
    }
}
