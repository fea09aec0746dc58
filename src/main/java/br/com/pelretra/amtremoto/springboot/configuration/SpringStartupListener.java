/*
 * Prints one console line when Spring Boot publishes ApplicationReadyEvent, after the context has
 * refreshed and startup runners have run; @Component lets component scanning register it.
 */
package br.com.pelretra.amtremoto.springboot.configuration;

import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class SpringStartupListener implements ApplicationListener<ApplicationReadyEvent> {

    public enum State {
        OFF, STARTING, RUNNING, ERROR
    }

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        System.out.println("Server is up and running");
    }
}
