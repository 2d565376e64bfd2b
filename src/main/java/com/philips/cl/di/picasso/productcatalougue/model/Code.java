package com.philips.cl.di.picasso.productcatalougue.model;

import java.io.Serializable;

/**
 * One entry of the feature response's "code" list: a feature code and the URL of its image.
 * Equal by code alone, so a Code holding just a feature code finds its entry with indexOf.
 */
public class Code implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String asset;

	public void setCode(String code) {
		this.code = code;
	}

	public String getAsset() {
		return asset;
	}

	@Override
	public int hashCode() {
		return (code == null) ? 0 : code.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Code))
			return false;
		Code other = (Code) obj;
		return code == null ? other.code == null : code.equals(other.code);
	}
}
