package br.com.pelretra.amtremoto.model.exception;

/**
 * Senha de usuario da central invalida (em branco, ou a de acesso remoto com menos de 6 digitos).
 */
public class InvalidUserPasswordException extends Exception {

    public enum ErrorMessages {
        BLANK_PASSWORD,
        REMOTO_ACCESS_LESS_6_DIGITS
    }

    public InvalidUserPasswordException(ErrorMessages errorMessage) {
        super(errorMessage.name());
    }
}
