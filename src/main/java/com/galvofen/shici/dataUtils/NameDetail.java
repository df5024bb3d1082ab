/*
 * Plain name and detail holder whose toString prints both values with labels.
 */
package com.galvofen.shici.dataUtils;

public class NameDetail {

	private String name;
	private String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "name :" + name + " detail :" + detail;
	}

}
