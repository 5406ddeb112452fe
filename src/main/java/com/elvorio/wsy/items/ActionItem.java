/*
 * Carries an action button's id, title and icon between activities as a Parcelable. writeToParcel
 * writes the fields in the order id, title, icon, and CREATOR reads them back in that same order.
 * The two orders must stay matched, or the fields come back mixed up.
 */
package com.elvorio.wsy.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One button of the action sheet: the id returned when it is tapped, its title and its icon.
 */
public class ActionItem implements Parcelable {
	private int id;
	private String title;
	private int icon;

	public ActionItem(int id, String title, int icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeInt(icon);
	}

	public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
		@Override
		public ActionItem createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads follow the write order.
			return new ActionItem(in.readInt(), in.readString(), in.readInt());
		}

		@Override
		public ActionItem[] newArray(int size) {
			return new ActionItem[size];
		}
	};
}
