/*
 * Answers every GET on /api/home with the same fixed application name as the response body, taking
 * no input and reading no state.
 */
package br.com.pelretra.amtremoto.springboot.restcontroller;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/home")
public class HomeRestController {

    @GetMapping
    public String test() {
        return "AMT Remoto Desktop";
    }

}
