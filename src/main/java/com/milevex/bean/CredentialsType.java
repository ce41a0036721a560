package com.milevex.bean;

/**
 * ID document type offered at registration.
 */
public class CredentialsType {

	public String paramenterId;
	public String name;
	public int sort;
	/**
	 * Set by the picker, not sent by the server.
	 */
	public boolean isCheck;

	public int getSort() {
		return sort;
	}
}
