/*
 * Describes one business type entry with its type id, name, count and phone, parsed by Gson from a
 * JSON response and passable between Android components as a Parcelable. The Parcel constructor
 * reads the four strings in the same order writeToParcel writes them, so adding or reordering a
 * field means changing both together.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResoldBusinessTypeResp implements Parcelable{
    /**
     * JSON key typeid maps here, and counttype maps to count below.
     */
    @SerializedName("typeid")
    private String id;

    private String typename;
    @SerializedName("counttype")
    private String count;

    private String tel;

    protected ResoldBusinessTypeResp(Parcel in) {
        id = in.readString();
        typename = in.readString();
        count = in.readString();
        tel = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<ResoldBusinessTypeResp> CREATOR = new Creator<ResoldBusinessTypeResp>() {
        @Override
        public ResoldBusinessTypeResp createFromParcel(Parcel in) {
            return new ResoldBusinessTypeResp(in);
        }

        @Override
        public ResoldBusinessTypeResp[] newArray(int size) {
            return new ResoldBusinessTypeResp[size];
        }
    };

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }

    public String getTypename() {
        return typename;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(typename);
        dest.writeString(count);
        dest.writeString(tel);
    }
}
