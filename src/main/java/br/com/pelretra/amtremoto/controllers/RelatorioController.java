/*
 * Declares a controller class that has no fields, constructors or methods.
 */
package br.com.pelretra.amtremoto.controllers;

public class RelatorioController {

}
