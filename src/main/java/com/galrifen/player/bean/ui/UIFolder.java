/*
 * Describes a media folder row for a multi-type adapter: its videos, a count, display name, folder
 * paths, package names, priority, icon, colour, an external-storage flag and a selection flag.
 * Every constructor that returns sets the view type to 1. The masked constructor supplies defaults
 * for chosen arguments, and the no-argument constructor goes through it. equals, hashCode and
 * toString cover every field except type, reading the selection through isChecked. writeToParcel
 * writes only some of the fields, and the nested creator builds instances through the Parcel
 * constructor.
 */
package com.galrifen.player.bean.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.model.callback.MediaSelectionCallback;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class UIFolder implements MultiItemEntity, MediaSelectionCallback, Parcelable {

    public List<UIVideoInfo> videoList;

    public Integer count;

    public String name;

    public List<String> folders;

    public List<String> pkgNames;

    public Integer priority;

    public String icon;

    public String colour;

    public boolean isExternalSD;

    public boolean selected;
    
    public int type;

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void setChecked(boolean select) {
        selected = select;
    }

    public final String getColour() {
        return colour;
    }

    public final Integer getCount() {
        return count;
    }

    public final String getIcon() {
        return icon;
    }
    
    @Override
    public int getItemType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final boolean isExternalSD() {
        return isExternalSD;
    }
    public final void setType(int type) {
        this.type = type;
    }
    
    public final List<UIVideoInfo> getVideoList() {
        return videoList;
    }

    public UIFolder(List<UIVideoInfo> videoList, Integer count, String name, List<String> folders, List<String> pkgNames, Integer priority, String icon, String colour, boolean isExternalSD, boolean selected) {
        // videoList must be non-null, while every other reference argument may be null.
        Intrinsics.checkParameterIsNotNull(videoList, "videoList");
        this.videoList = videoList;
        this.count = count;
        this.name = name;
        this.folders = folders;
        this.pkgNames = pkgNames;
        this.priority = priority;
        this.icon = icon;
        this.colour = colour;
        this.isExternalSD = isExternalSD;
        this.selected = selected;
        // type is not a constructor parameter, so every instance starts with view type 1 whatever
        // the arguments are.
        type = 1;
    }

    // Bits set in mask replace the video list (bit 0) and the selection flag (bit 9) with their defaults.
    public UIFolder(List videoList, Integer count, String name, List folders, List pkgNames, Integer priority, String icon, String colour, boolean isExternalSD, boolean selected, int mask, DefaultConstructorMarker marker) {
        // With mask 512 (0x200), as the no-argument constructor passes, bit 9 is set and bit 0 is
        // clear, so the given list is kept and selected becomes false. A mask of 513 would also
        // replace the list with a new empty ArrayList.
        this((mask & 1) != 0 ? new ArrayList() : videoList, count, name, folders, pkgNames, priority, icon, colour, isExternalSD,
                (mask & 0x200) != 0 ? false : selected);
    }

    // Restoring from a parcel is not implemented, so this always throws.
    public UIFolder(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        throw new NotImplementedError("An operation is not implemented: " + "videoList");
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // count and priority go through writeValue because they are nullable Integers, and
        // writeValue tags each value so that null can be written; videoList, isExternalSD and type
        // are not written.
        parcel.writeValue(this.count);
        parcel.writeString(this.name);
        parcel.writeStringList(this.folders);
        parcel.writeStringList(this.pkgNames);
        parcel.writeValue(this.priority);
        parcel.writeString(this.icon);
        parcel.writeString(this.colour);
        // The selection is written as one byte, 1 or 0, taken from isChecked.
        parcel.writeByte((byte)(isChecked() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final FolderCreator CREATOR = new FolderCreator(null);

    public UIFolder() {
        // Passes an empty list and mask 512, so every other reference field is null and both flags
        // are false.
        this(new ArrayList(), null, null, null, null, null, null, null, false, false, 512, null);
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once. Otherwise obj must be a UIFolder that matches on
        // every compared field, and Intrinsics.areEqual treats two nulls as equal.
        if (this != obj) {
            if (obj instanceof UIFolder) {
                UIFolder folder = (UIFolder) obj;
                if (Intrinsics.areEqual(this.videoList, folder.videoList) && Intrinsics.areEqual(this.count, folder.count)
                        && Intrinsics.areEqual(this.name, folder.name) && Intrinsics.areEqual(this.folders, folder.folders)
                        && Intrinsics.areEqual(this.pkgNames, folder.pkgNames) && Intrinsics.areEqual(this.priority, folder.priority)
                        && Intrinsics.areEqual(this.icon, folder.icon) && Intrinsics.areEqual(this.colour, folder.colour)
                        && this.isExternalSD == folder.isExternalSD && isChecked() == folder.isChecked()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int externalHash;
        int selectedHash;
        List<UIVideoInfo> videoList = this.videoList;
        int colourHash = 0;
        // Each field adds its hash, or 0 when it is null, and the running total is then multiplied
        // by 31, so the final selection term is added without a multiply. With every field null or
        // false the result is 0. With only isExternalSD true it is (0+1)*31 = 31, and with only
        // the selection true it is 1.
        int hashCode = (videoList != null ? videoList.hashCode() : 0) * 31;
        Integer count = this.count;
        int hashCode2 = (hashCode + (count != null ? count.hashCode() : 0)) * 31;
        String name = this.name;
        int hashCode3 = (hashCode2 + (name != null ? name.hashCode() : 0)) * 31;
        List<String> folders = this.folders;
        int hashCode4 = (hashCode3 + (folders != null ? folders.hashCode() : 0)) * 31;
        List<String> pkgNames = this.pkgNames;
        int hashCode5 = (hashCode4 + (pkgNames != null ? pkgNames.hashCode() : 0)) * 31;
        Integer priority = this.priority;
        int hashCode6 = (hashCode5 + (priority != null ? priority.hashCode() : 0)) * 31;
        String icon = this.icon;
        int hashCode7 = (hashCode6 + (icon != null ? icon.hashCode() : 0)) * 31;
        String colour = this.colour;
        if (colour != null) {
            colourHash = colour.hashCode();
        }
        int hashCode8 = (hashCode7 + colourHash) * 31;
        boolean external = this.isExternalSD;
        // Booleans add 1 for true and 0 for false to the running hash.
        if (external) {
            externalHash = 1;
        }
        else {
            externalHash = external ? 1 : 0;
        }
        int hashCode9 = (hashCode8 + externalHash) * 31;
        boolean isChecked = isChecked();
        if (isChecked) {
            selectedHash = 1;
        }
        else {
            selectedHash = isChecked ? 1 : 0;
        }
        return hashCode9 + selectedHash;
    }

    @Override
    public String toString() {
        // Fields appear in the same order equals compares them, and the selection is labelled
        // isSelect and read through isChecked.
        StringBuilder builder = new StringBuilder("UIFolder(videoList=");
        builder.append(this.videoList);
        builder.append(", count=");
        builder.append(this.count);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", folders=");
        builder.append(this.folders);
        builder.append(", pkgNames=");
        builder.append(this.pkgNames);
        builder.append(", priority=");
        builder.append(this.priority);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", colour=");
        builder.append(this.colour);
        builder.append(", isExternalSD=");
        builder.append(this.isExternalSD);
        builder.append(", isSelect=");
        builder.append(isChecked());
        builder.append(")");
        return builder.toString();
    }

    public static final class FolderCreator implements Parcelable.Creator<UIFolder> {

        public FolderCreator() {
        }

        public FolderCreator(DefaultConstructorMarker marker) {
            this();
        }

        public UIFolder createFolder(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Null-checks the parcel first, then hands it to the Parcel constructor.
            return new UIFolder(parcel);
        }
        
        @Override
        public UIFolder[] newArray(int i) {
            return new UIFolder[i];
        }

        @Override
        public UIFolder createFromParcel(Parcel parcel) {
            // The framework entry point for unparcelling, which delegates to createFolder.
            return createFolder(parcel);
        }
    }
}
