/*
 * Holds one named hair color as Gson reads it from JSON: a hex string and an opacity for stubble,
 * five coats, noise and a light map, plus lightness and saturation gamma values. The same object
 * can pass between Android components as a Parcelable and be stored with Java serialization, which
 * Photo relies on for its three color fields. writeToParcel and the Parcel constructor form one
 * format, so both must list the fields in the same order with the same null flags. Changing one
 * without the other shifts every later read.
 */
package com.philips.cl.di.beardrenderer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Color implements Parcelable, Serializable {

	@Expose
	@SerializedName("Name")
	private String name;

	@Expose
	@SerializedName("Stubble_Hex")
	private String stubble_Hex;

	/**
	 * Opacity and gamma values are boxed Integer so that a key absent from the JSON stays null
	 * rather than becoming 0. The parcel code keeps that null through a flag byte.
	 */
	@Expose
	@SerializedName("Stubble_Opacity")
	private Integer stubble_Opacity;

	@Expose
	@SerializedName("Coat1_Hex")
	private String coat1_Hex;

	@Expose
	@SerializedName("Coat1_Opacity")
	private Integer coat1_Opacity;

	@Expose
	@SerializedName("Coat2_Hex")
	private String coat2_Hex;

	@Expose
	@SerializedName("Coat2_Opacity")
	private Integer coat2_Opacity;

	@Expose
	@SerializedName("Coat3_Hex")
	private String coat3_Hex;

	@Expose
	@SerializedName("Coat3_Opacity")
	private Integer coat3_Opacity;

	@Expose
	@SerializedName("Coat4_Hex")
	private String coat4_Hex;

	@Expose
	@SerializedName("Coat4_Opacity")
	private Integer coat4_Opacity;

	@Expose
	@SerializedName("Coat5_Hex")
	private String coat5_Hex;

	@Expose
	@SerializedName("Coat5_Opacity")
	private Integer coat5_Opacity;

	@Expose
	@SerializedName("Noise_Hex")
	private String noise_hex;

	@Expose
	@SerializedName("Noise_Opacity")
	private Integer noise_opacity;

	@Expose
	@SerializedName("Lightmap_Hex")
	private String lightmap_hex;

	@Expose
	@SerializedName("Lightmap_Opacity")
	private Integer lightmap_opacity;

	@Expose
	@SerializedName("Lightness_Gamma")
	private Integer lightness_gamma;

	@Expose
	@SerializedName("Saturation_Gamma")
	private Integer saturation_gamma;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStubble_Hex() {
		return stubble_Hex;
	}

	public void setStubble_Hex(String stubble_Hex) {
		this.stubble_Hex = stubble_Hex;
	}

	public Integer getStubble_Opacity() {
		return stubble_Opacity;
	}

	public void setStubble_Opacity(Integer stubble_Opacity) {
		this.stubble_Opacity = stubble_Opacity;
	}

	public String getCoat1_Hex() {
		return coat1_Hex;
	}

	public void setCoat1_Hex(String coat1_Hex) {
		this.coat1_Hex = coat1_Hex;
	}

	public Integer getCoat1_Opacity() {
		return coat1_Opacity;
	}

	public void setCoat1_Opacity(Integer coat1_Opacity) {
		this.coat1_Opacity = coat1_Opacity;
	}

	public String getCoat2_Hex() {
		return coat2_Hex;
	}

	public void setCoat2_Hex(String coat2_Hex) {
		this.coat2_Hex = coat2_Hex;
	}

	public Integer getCoat2_Opacity() {
		return coat2_Opacity;
	}

	public void setCoat2_Opacity(Integer coat2_Opacity) {
		this.coat2_Opacity = coat2_Opacity;
	}

	public String getCoat3_Hex() {
		return coat3_Hex;
	}

	public void setCoat3_Hex(String coat3_Hex) {
		this.coat3_Hex = coat3_Hex;
	}

	public Integer getCoat3_Opacity() {
		return coat3_Opacity;
	}

	public void setCoat3_Opacity(Integer coat3_Opacity) {
		this.coat3_Opacity = coat3_Opacity;
	}

	public String getCoat4_Hex() {
		return coat4_Hex;
	}

	public void setCoat4_Hex(String coat4_Hex) {
		this.coat4_Hex = coat4_Hex;
	}

	public Integer getCoat4_Opacity() {
		return coat4_Opacity;
	}

	public void setCoat4_Opacity(Integer coat4_Opacity) {
		this.coat4_Opacity = coat4_Opacity;
	}

	public String getCoat5_Hex() {
		return coat5_Hex;
	}

	public void setCoat5_Hex(String coat5_Hex) {
		this.coat5_Hex = coat5_Hex;
	}

	public Integer getCoat5_Opacity() {
		return coat5_Opacity;
	}

	public void setCoat5_Opacity(Integer coat5_Opacity) {
		this.coat5_Opacity = coat5_Opacity;
	}

	public String getNoise_hex() {
		return noise_hex;
	}

	public void setNoise_hex(String noise_hex) {
		this.noise_hex = noise_hex;
	}

	/**
	 * Returns int, so the stored Integer is unboxed, and a null opacity, such as one missing from
	 * the JSON, throws NullPointerException. The stubble and coat getters return Integer and pass
	 * null through instead.
	 */
	public int getNoise_opacity() {
		return noise_opacity;
	}

	public void setNoise_opacity(Integer noise_opacity) {
		this.noise_opacity = noise_opacity;
	}

	public String getLightmap_hex() {
		return lightmap_hex;
	}

	public void setLightmap_hex(String lightmap_hex) {
		this.lightmap_hex = lightmap_hex;
	}

	/**
	 * Same unboxing as getNoise_opacity: a null value throws NullPointerException.
	 */
	public int getLightmap_opacity() {
		return lightmap_opacity;
	}

	public void setLightmap_opacity(Integer lightmap_opacity) {
		this.lightmap_opacity = lightmap_opacity;
	}

	/**
	 * Also unboxes, so both gamma getters throw NullPointerException when the value was never set
	 * or parsed.
	 */
	public int getLightness_gamma() {
		return lightness_gamma;
	}

	public void setLightness_gamma(Integer lightness_gamma) {
		this.lightness_gamma = lightness_gamma;
	}

	public int getSaturation_gamma() {
		return saturation_gamma;
	}

	public void setSaturation_gamma(Integer saturation_gamma) {
		this.saturation_gamma = saturation_gamma;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings go first and may be null; Parcel.writeString records null itself, so they need
		// no flag byte.
		dest.writeString(this.name);
		dest.writeString(this.stubble_Hex);
		// Each nullable Integer is written as a flag byte, 0 for null, or 1 followed by the int.
		// For example, a coat1_Opacity of 80 writes 1 then 80, and null writes only 0.
		if (this.stubble_Opacity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.stubble_Opacity);
		}
		dest.writeString(this.coat1_Hex);
		if (this.coat1_Opacity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.coat1_Opacity);
		}
		dest.writeString(this.coat2_Hex);
		if (this.coat2_Opacity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.coat2_Opacity);
		}
		dest.writeString(this.coat3_Hex);
		if (this.coat3_Opacity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.coat3_Opacity);
		}
		dest.writeString(this.coat4_Hex);
		if (this.coat4_Opacity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.coat4_Opacity);
		}
		dest.writeString(this.coat5_Hex);
		if (this.coat5_Opacity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.coat5_Opacity);
		}
		dest.writeString(this.noise_hex);
		if (this.noise_opacity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.noise_opacity);
		}
		dest.writeString(this.lightmap_hex);
		if (this.lightmap_opacity == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.lightmap_opacity);
		}
		// The two gamma values have no paired hex string, so they are written as flagged ints
		// only, last in the parcel.
		if (this.lightness_gamma == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.lightness_gamma);
		}

		if (this.saturation_gamma == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.saturation_gamma);
		}
	}

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them. A flag byte of 0
	 * restores null and skips the int; any other byte reads the int that follows.
	 */
	protected Color(Parcel in) {
		this.name = in.readString();
		this.stubble_Hex = in.readString();
		if (in.readByte() == 0) {
			this.stubble_Opacity = null;
		} else {
			this.stubble_Opacity = in.readInt();
		}
		this.coat1_Hex = in.readString();
		if (in.readByte() == 0) {
			this.coat1_Opacity = null;
		} else {
			this.coat1_Opacity = in.readInt();
		}
		this.coat2_Hex = in.readString();
		if (in.readByte() == 0) {
			this.coat2_Opacity = null;
		} else {
			this.coat2_Opacity = in.readInt();
		}
		this.coat3_Hex = in.readString();
		if (in.readByte() == 0) {
			this.coat3_Opacity = null;
		} else {
			this.coat3_Opacity = in.readInt();
		}
		this.coat4_Hex = in.readString();
		if (in.readByte() == 0) {
			this.coat4_Opacity = null;
		} else {
			this.coat4_Opacity = in.readInt();
		}
		this.coat5_Hex = in.readString();
		if (in.readByte() == 0) {
			this.coat5_Opacity = null;
		} else {
			this.coat5_Opacity = in.readInt();
		}
		this.noise_hex = in.readString();
		if (in.readByte() == 0) {
			this.noise_opacity = null;
		} else {
			this.noise_opacity = in.readInt();
		}
		this.lightmap_hex = in.readString();
		if (in.readByte() == 0) {
			this.lightmap_opacity = null;
		} else {
			this.lightmap_opacity = in.readInt();
		}
		// No string precedes the gamma flags here, which matches the writer.
		if (in.readByte() == 0) {
			this.lightness_gamma = null;
		} else {
			this.lightness_gamma = in.readInt();
		}
		if (in.readByte() == 0) {
			this.saturation_gamma = null;
		} else {
			this.saturation_gamma = in.readInt();
		}
	}

	/**
	 * Android finds this static CREATOR field by name to rebuild Color objects from a Parcel. The
	 * raw Creator type returns Object, so the typed helpers below do the actual work.
	 */
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<Color> CREATOR = new Parcelable.Creator() {
		public Color parseColor(Parcel in) {
			return new Color(in);
		}

		public Color[] newColorArray(int size) {
			return new Color[size];
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return parseColor(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newColorArray(size);
		}
	};
}
