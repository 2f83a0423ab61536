/*
 * Holds one app entry (name, title, Package, icon bitmap, mainAct, uid and an optional id) as a
 * LitePal record that can also be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor work as a pair: the constructor reads the fields in the same order
 * they were written, and CREATOR calls it when a Parcel is unpacked.
 */
package com.elbelix.typeface.generate.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class IconModel extends LitePalSupport implements Parcelable {
    private String name;
    private String title;
    private String Package;
    private Bitmap icon;
    private String mainAct;
    private int uid;
    private Long id;

    public IconModel() {
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public String getMainAct() {
        return mainAct;
    }

    public String getName() {
        return name;
    }

    public String getPackage() {
        return Package;
    }


    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMainAct(String mainAct) {
        this.mainAct = mainAct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.Package);
        // The bitmap is written as a nested Parcelable with the same flags, so the constructor has
        // to read it back with readParcelable at this same point in the sequence.
        dest.writeParcelable(this.icon, flags);
        // The nullable Long id is preceded by a presence byte: 0 means null and nothing follows, 1
        // means a long follows. An id of 42 writes byte 1 and then 42, while null writes only byte
        // 0.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.mainAct);
        dest.writeInt(this.uid);
    }

    /**
     * Reads the fields in the exact sequence writeToParcel writes them: three strings, the bitmap,
     * the id flag and value, mainAct, then uid. Reordering either side shifts every later read
     * onto the wrong bytes.
     */
    protected IconModel(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.Package = in.readString();
        this.icon = in.readParcelable(Bitmap.class.getClassLoader());
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.mainAct = in.readString();
        this.uid = in.readInt();
    }

    /**
     * Android's unparceling looks up this static field by name to rebuild single IconModel
     * instances and arrays of them.
     */
    public static final Creator<IconModel> CREATOR = new Creator<IconModel>() {
        @Override
        public IconModel createFromParcel(Parcel source) {
            return new IconModel(source);
        }

        @Override
        public IconModel[] newArray(int size) {
            return new IconModel[size];
        }
    };
}
