package br.com.pelretra.db.migration.model;

/**
 * A user as read from Firebird or PostgreSQL. userCode stays null until set, so a user
 * without one matches no PostgreSQL user by code.
 */
public class Usuario {

	private Long id;
	private String name;
	private String login;
	private String password;
	private Integer userCode;
	private int type;
	private int status;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

	public Integer getUserCode() {
		return userCode;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserCode(Integer userCode) {
		this.userCode = userCode;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
