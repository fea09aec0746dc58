/*
 * Marks a Spring Boot entry class; main is empty, so running it starts nothing.
 */
package br.com.pelretra.springstarter;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SpringStarterApplication {

	public static void main(String[] args) {
	}

}
