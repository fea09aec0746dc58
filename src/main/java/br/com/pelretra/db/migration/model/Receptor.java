/*
 * Holds one receiver's id, name, address, door value and rip code as plain get/set fields with no
 * logic between them.
 */
package br.com.pelretra.db.migration.model;

public class Receptor {

	/**
	 * Boxed types let every field stay null until it is set, so a newly built object has no id.
	 */
	private Long id;
	private String receiverName;
	private String receiverAdress;
	private Integer door;

	private Long ripCode;

	public Long getId() {
		return id;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverAdress() {
		return receiverAdress;
	}

	public Integer getDoor() {
		return door;
	}

	public Long getRipCode() {
		return ripCode;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReceiverAdress(String receiverAdress) {
		this.receiverAdress = receiverAdress;
	}

	public void setDoor(Integer door) {
		this.door = door;
	}

	public void setRipCode(Long ripCode) {
		this.ripCode = ripCode;
	}

}
