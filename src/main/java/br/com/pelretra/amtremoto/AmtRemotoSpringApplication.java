/*
 * Entry class for the Spring Boot web server, which MainApp starts through
 * SpringApplicationBuilder on the configured port.
 */
package br.com.pelretra.amtremoto;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AmtRemotoSpringApplication {
    
    public static void main(String[] args) {      
        SpringApplication.run(AmtRemotoSpringApplication.class, args);
    }
    
}
