/*
 * Serializable location holder with a text description and latitude and longitude coordinates.
 */
package com.yy.only.base.model;

import java.io.Serializable;

public class AddressModel implements Serializable {
	public String addressDesc;
	public double latitude;
	public double longitude;

	/**
	 * Equality compares addressDesc only, so two models with the same description but different
	 * coordinates are equal; a null description equals only another null description.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AddressModel that = (AddressModel) o;

		return addressDesc != null ? addressDesc.equals(that.addressDesc) : that.addressDesc == null;
	}
}
