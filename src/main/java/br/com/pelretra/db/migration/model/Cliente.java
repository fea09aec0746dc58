/*
 * Mutable bean that carries one client record between the Firebird and PostgreSQL sides of the
 * migration; readers fill it through the setters and writers read it through the getters. Nothing
 * in it checks or links the fields, and it does not override equals or hashCode, so two instances
 * with the same data stay distinct.
 */
package br.com.pelretra.db.migration.model;

/**
 * A client as read from Firebird or PostgreSQL. The wrapper fields stay null until set;
 * door and the two flags start at 0 and false.
 */
public class Cliente {

	/**
	 * Boxed, so an unsaved client can keep a null id; code that unboxes it before setId is called
	 * throws NullPointerException.
	 */
	private Long id;
	private Long amtCode;
	private Long centralFk;
	/**
	 * Like centralFk, this is a plain Long with no link to another object; a null means no value
	 * was set.
	 */
	private Long receiverIpFk;
	private String name;
	private String description;
	private String address;
	private String number;
	private String district;
	private String zipCode;
	private String city;
	private String state;
	private String contact;
	private String email;
	private String ip;
	/**
	 * No range check, so any int, including a negative one or one above 65535, is stored.
	 */
	private int door;
	private String phoneModem;
	private String account;
	/**
	 * Kept as given; this class neither hashes nor masks it.
	 */
	private String password;
	private String mac;
	private String monitoringCode;
	/**
	 * Independent of monitoringCode: no setter clears one when the other changes, so a code can be
	 * kept while this flag is false.
	 */
	private boolean monitoringCodeEnabled;
	/**
	 * Starts false, so a source row that never sets it reads as not scheduled.
	 */
	private boolean downloadSchedule;
	private String phone1;
	private String phone2;
	private String phone3;

	public Long getId() {
		return id;
	}

	public Long getAmtCode() {
		return amtCode;
	}

	public Long getCentralFk() {
		return centralFk;
	}

	public Long getReceiverIpFk() {
		return receiverIpFk;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getAddress() {
		return address;
	}

	public String getNumber() {
		return number;
	}

	public String getDistrict() {
		return district;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getContact() {
		return contact;
	}

	public String getEmail() {
		return email;
	}

	public String getIp() {
		return ip;
	}

	public int getDoor() {
		return door;
	}

	public String getPhoneModem() {
		return phoneModem;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public String getMac() {
		return mac;
	}

	public String getMonitoringCode() {
		return monitoringCode;
	}

	public boolean isMonitoringCodeEnabled() {
		return monitoringCodeEnabled;
	}

	public boolean isDownloadSchedule() {
		return downloadSchedule;
	}

	public String getPhone1() {
		return phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public String getPhone3() {
		return phone3;
	}

	/**
	 * Accepts null, which puts the client back in the unset state.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setAmtCode(Long amtCode) {
		this.amtCode = amtCode;
	}

	public void setCentralFk(Long centralFk) {
		this.centralFk = centralFk;
	}

	public void setReceiverIpFk(Long receiverIpFk) {
		this.receiverIpFk = receiverIpFk;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Stores any int unchanged; see the range note on the field.
	 */
	public void setDoor(int door) {
		this.door = door;
	}

	public void setPhoneModem(String phoneModem) {
		this.phoneModem = phoneModem;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * Does not touch monitoringCodeEnabled; callers set both when they need both.
	 */
	public void setMonitoringCode(String monitoringCode) {
		this.monitoringCode = monitoringCode;
	}

	public void setMonitoringCodeEnabled(boolean monitoringCodeEnabled) {
		this.monitoringCodeEnabled = monitoringCodeEnabled;
	}

	public void setDownloadSchedule(boolean downloadSchedule) {
		this.downloadSchedule = downloadSchedule;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public void setPhone3(String phone3) {
		this.phone3 = phone3;
	}
}
