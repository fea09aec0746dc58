/*
 * Concrete Validator with no members of its own; it exposes only the interface's default checks.
 */
package br.com.pelretra.amtremoto.helpers.validators;

public class DataValidator implements Validator {

}
