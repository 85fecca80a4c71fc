/*
 * Holds one entry of a multi-type adapter list: a typed row with a title, an optional video, a
 * position and two separate flags. The checked field is read and written through isCheckedState
 * and setCheckedState and goes into a parcel. The selected field backs the MediaSelectionCallback
 * isChecked and setChecked pair and is not written to a parcel. Parcel writing and reading use the
 * same field order, and the nested creator builds instances through the Parcel constructor.
 */
package com.galrifen.player.bean.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.model.callback.MediaSelectionCallback;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UIDateVideo implements MultiItemEntity, MediaSelectionCallback, Parcelable {

    public int type;
    
    public String title;
    
    public UIVideoInfo videoInfo;

    public boolean checked;
    
    public int position;

    public boolean selected;

    @Override
    public boolean isChecked() {
        // Items of type 0 are never reported as selected.
        if (type == 0) {
            return false;
        }
        return selected;
    }

    @Override
    public void setChecked(boolean select) {
        selected = select;
    }

    @Override
    public int getItemType() {
        return type;
    }
    
    public final boolean isCheckedState() {
        return checked;
    }
    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setCheckedState(boolean checked) {
        this.checked = checked;
    }

    public final String getTitle() {
        return title;
    }
    
    public final int getPosition() {
        return position;
    }

    public final UIVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public UIDateVideo(int type, String title, UIVideoInfo videoInfo, boolean checked, boolean selected, int position) {
        // title must be non-null, and a null title throws before any field is set; videoInfo may
        // be null.
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.type = type;
        this.title = title;
        this.videoInfo = videoInfo;
        this.checked = checked;
        this.position = position;
        this.selected = selected;
    }

    // Restoring the selection state is not implemented, so this always throws.
    public UIDateVideo(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Fields are read in the order writeToParcel wrote them: int type, string title,
        // parcelable videoInfo, then one byte for checked.
        this.type = parcel.readInt();
        String title = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(title, "parcel.readString()");
        this.title = title;
        this.videoInfo = (UIVideoInfo) parcel.readParcelable(UIVideoInfo.class.getClassLoader());
        // Any non-zero byte restores checked as true, and writeToParcel only ever writes 1 or 0.
        this.checked = parcel.readByte() != ((byte) 0);
        throw new NotImplementedError("An operation is not implemented: " + "isSelect");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.type);
        parcel.writeString(this.title);
        parcel.writeParcelable(this.videoInfo, i);
        // checked is stored as a single byte, 1 for true and 0 for false; the selected flag is not
        // written.
        parcel.writeByte((byte)(this.checked != false ? 1 : 0));
        parcel.writeInt(this.position);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Android looks up this static CREATOR field by name to unparcel instances; the null marker
     * argument only picks the overload.
     */
    public static final DateVideoCreator CREATOR = new DateVideoCreator(null);
    
    public static final class DateVideoCreator implements Parcelable.Creator<UIDateVideo> {

        public DateVideoCreator() {
        }

        public DateVideoCreator(DefaultConstructorMarker marker) {
            this();
        }
        
        public UIDateVideo createDateVideo(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new UIDateVideo(parcel);
        }
        
        @Override
        public UIDateVideo[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new UIDateVideo[i];
        }

        @Override
        public UIDateVideo createFromParcel(Parcel parcel) {
            // Delegates to createDateVideo, which null-checks the parcel and calls the Parcel
            // constructor.
            return createDateVideo(parcel);
        }
    }
}
